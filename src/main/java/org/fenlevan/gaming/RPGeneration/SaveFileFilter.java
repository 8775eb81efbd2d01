package org.fenlevan.gaming.RPGeneration;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and HTML files in the File > Save chooser.
 */
public class SaveFileFilter extends FileFilter
{
  public boolean accept(File f)
  {
    // Lower-cased so ".HTML" matches too; folders stay listed so the user can browse into them.
    String name = f.getName().toLowerCase();
    return f.isDirectory() || name.endsWith(".html") || name.endsWith(".htm");
  }

  public String getDescription()
  {
    return "HTML files (*.html, *.htm)";
  }
}
