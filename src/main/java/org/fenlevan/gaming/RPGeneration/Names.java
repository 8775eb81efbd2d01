package org.fenlevan.gaming.RPGeneration;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The name generator: the files of the ./names folder hold one name a line, and a name is drawn
 * at random from the file that was loaded last.
 */
public class Names
{
  private static final String NAMES_DIRECTORY = "./names";
  /**
   * Built at class load; every caller shares this one list of names and one Random.
   */
  private static Names instance = new Names();

  private ArrayList names = new ArrayList();
  private Random random = new Random();

  public static Names getInstance()
  {
    return instance;
  }

  /**
   * The names files, or none when there is no ./names folder.
   */
  public static String[] findAllNamesFiles()
  {
    // File.list returns null when the folder is missing or is not a directory.
    String[] files = new File(NAMES_DIRECTORY).list();
    if (files == null)
      return new String[0];
    return files;
  }

  /**
   * Loads the names of the given file, one a line; blank lines are skipped. A file that cannot be
   * read leaves no names.
   */
  public void init(String file)
  {
    // Cleared before reading, so names of a previous file never mix with the new one.
    names.clear();
    try
    {
      List lines = Files.readAllLines(new File(NAMES_DIRECTORY, file).toPath(), StandardCharsets.UTF_8);
      for (int i = 0; i < lines.size(); i++)
      {
        // Trimmed first, so a line of only spaces counts as blank.
        String name = ((String) lines.get(i)).trim();
        if (name.length() > 0)
          names.add(name);
      }
    }
    catch (IOException e)
    {
      System.out.println("Cannot read names file " + file + ": " + e);
    }
  }

  /**
   * Throws a RuntimeException when no names are loaded.
   */
  public String getRandomName()
  {
    if (names.isEmpty())
      throw new RuntimeException("No names are loaded");
    // nextInt(size) gives 0 to size - 1, a valid index.
    return (String) names.get(random.nextInt(names.size()));
  }
}
