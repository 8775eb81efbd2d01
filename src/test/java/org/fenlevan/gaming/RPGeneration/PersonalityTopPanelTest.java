/*
 * Drives PersonalityTopPanel on the event thread: picking a file from its list loads that file's
 * names, and each Generate Name click replaces the name field with one drawn from them. Names are
 * held by the Names singleton, so a test can empty it directly and see the click leave the field
 * alone.
 */
package org.fenlevan.gaming.RPGeneration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.Test;

/** The name generator as the Personality tab's top panel runs it. */
public class PersonalityTopPanelTest
{
  @Test
  public void pickingAFileShowsOneOfItsNamesAndGenerateNameDrawsAgain() throws Exception
  {
    // Read relative to the working directory, and every drawn name must be one of these lines.
    List names = Files.readAllLines(Paths.get("names", "dwarves.txt"));
    PersonalityTopPanel panel = Gui.onEdt(PersonalityTopPanel::new);
    JList files = Gui.find(panel, JList.class, l -> true);
    assertEquals("[dwarves.txt, elves.txt]",
                 Arrays.toString(((DefaultListModel) files.getModel()).toArray()));

    Gui.onEdt(() -> { files.setSelectedValue("dwarves.txt", false); return null; });
    assertTrue(panel.getName(), names.contains(panel.getName()));
    // Twenty clicks make it likely that a draw from outside the file would be caught.
    for (int i = 0; i < 20; i++)
    {
      Gui.onEdt(() -> { Gui.button(panel, "Generate Name").doClick(); return null; });
      assertTrue(panel.getName(), names.contains(panel.getName()));
    }
  }

  @Test
  public void generateNameWithNoNamesLoadedKeepsTheField() throws Exception
  {
    PersonalityTopPanel panel = Gui.onEdt(PersonalityTopPanel::new);
    // A file that cannot be read leaves no names, as before any file is picked.
    Names.getInstance().init("no such file.txt");
    Gui.onEdt(() -> {
      Gui.find(panel, JTextField.class, f -> true).setText("Kept");
      Gui.button(panel, "Generate Name").doClick();
      return null;
    });
    assertEquals("Kept", panel.getName());
  }
}
