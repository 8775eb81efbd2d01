/*
 * Before each test the real PersonalityFrame is opened on the event thread, and after it the frame
 * is disposed. Each test finds a tab by its title, sets that tab's controls on the event thread,
 * presses Generate through Gui, and checks the plain text of the new result page against the
 * shipped data. The checks depend on the contents of those data folders, such as the elves.txt
 * names file, the Gems and Road Encounters tables and the twenty encounter levels.
 */
package org.fenlevan.gaming.RPGeneration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Each tab's Generate, on the shipped data folders, through the window's own tabs. */
public class GeneratorPanelTest
{
  private PersonalityFrame frame;

  @Before
  public void openFrame() throws Exception
  {
    frame = Gui.onEdt(PersonalityFrame::new);
  }

  @After
  public void closeFrame() throws Exception
  {
    Gui.onEdt(() -> { frame.dispose(); return null; });
  }

  private static int count(String page, String prefix)
  {
    // (?m) lets ^ match at every line start, so only lines that begin with the prefix are counted,
    // not matches in the middle of a line.
    Matcher matcher = Pattern.compile("(?m)^" + prefix).matcher(page);
    int found = 0;
    while (matcher.find())
      found++;
    return found;
  }

  @Test
  public void personalityTabMakesACharacterPageTitledWithTheName() throws Exception
  {
    GeneratorPanel personality = Gui.tab(frame, "Personality");
    String name = Gui.onEdt(() -> {
      Gui.find(personality, JList.class, l -> true).setSelectedValue("elves.txt", false);
      return Gui.find(personality, PersonalityTopPanel.class, p -> true).getName();
    });
    String page = Gui.generate(personality);
    // The page text begins with a newline and then the heading, which is the name the top panel
    // gave before Generate.
    assertTrue(page, page.startsWith("\n" + name + "\n"));
    assertEquals(1, count(page, "Temperament: "));
    assertEquals(1, count(page, "Purse: \\d+ silver pieces"));
    assertEquals(1, count(page, "Trade: \\w+\nLearned as an apprentice"));
    assertTrue(page, page.contains("\nHair: "));
    // The Age trait is Noprint, so it must not appear as a line of its own.
    assertFalse("Noprint", page.contains("Age\n"));

    // A second Generate opens a second result tab rather than replacing the first one.
    Gui.generate(personality);
    JTabbedPane results = Gui.find(personality, JTabbedPane.class, t -> true);
    assertEquals(2, results.getTabCount());
    assertEquals(name, results.getTitleAt(1));
  }

  @Test
  public void tablesTabDrawsTheChosenTableSliderValueTimes() throws Exception
  {
    GeneratorPanel tables = Gui.tab(frame, "Tables");
    String[] chosen = { "Gems", "Road Encounters" };
    String[] lines = { "Gem: ", "Encounter: " };
    // Each count is the slider value for that table, and the page must hold exactly that many
    // lines of the table's detail.
    int[] counts = { 3, 2 };
    for (int i = 0; i < chosen.length; i++)
    {
      int at = i;
      Gui.onEdt(() -> {
        // The item is chosen by its text, because the combo box lists the tables by their names.
        JComboBox box = Gui.find(tables, JComboBox.class, c -> true);
        for (int j = 0; j < box.getItemCount(); j++)
          if (chosen[at].equals(box.getItemAt(j).toString()))
            box.setSelectedIndex(j);
        Gui.find(tables, JSlider.class, s -> true).setValue(counts[at]);
        return null;
      });
      String page = Gui.generate(tables);
      assertTrue(page, page.startsWith("\n" + chosen[i] + "\n"));
      assertEquals(page, counts[i], count(page, lines[i]));
    }
  }

  @Test
  public void tableFiltersListFinalThenAllButPrivateThenAll() throws Exception
  {
    GeneratorPanel tables = Gui.tab(frame, "Tables");
    String[] filters = { "End User Tables", "Useful Tables", "All Tables" };
    // The three filters show, in turn, the Final tables, then all tables except the Private ones,
    // then every table, each sorted by name.
    String[] expected = { "[Gems, Road Encounters]",
                          "[Colours, Gems, Road Encounters, Trades]",
                          "[Colours, Gem Cuts, Gems, Road Encounters, Trades]" };
    for (int i = 0; i < filters.length; i++)
    {
      String filter = filters[i];
      List listed = Gui.onEdt(() -> {
        Gui.find(tables, JRadioButton.class, b -> filter.equals(b.getText())).doClick();
        JComboBox box = Gui.find(tables, JComboBox.class, c -> true);
        List names = new ArrayList();
        for (int j = 0; j < box.getItemCount(); j++)
          names.add(box.getItemAt(j).toString());
        return names;
      });
      assertEquals(expected[i], listed.toString());
    }
  }

  private static int gold(String page)
  {
    // Only the first Gold line is read; the assertion fails when the page has none.
    Matcher matcher = Pattern.compile("Gold: (\\d+) gp").matcher(page);
    assertTrue(page, matcher.find());
    return Integer.parseInt(matcher.group(1));
  }

  @Test
  public void treasureRollsGrowWithTheEncounterLevel() throws Exception
  {
    GeneratorPanel treasure = Gui.tab(frame, "Treasure");
    JComboBox level = Gui.find(treasure, JComboBox.class, c -> true);
    // Index 0 is level 1, as the heading shows, and its gold is expected to be at most 60.
    Gui.onEdt(() -> { level.setSelectedIndex(0); return null; });
    String page = Gui.generate(treasure);
    assertTrue(page, page.startsWith("\n1\n"));
    assertTrue(page, gold(page) <= 60);
    assertEquals(page, 1, count(page, "Item: "));

    // Index 19 is level 20, whose gold is expected to be at least 200.
    Gui.onEdt(() -> { level.setSelectedIndex(19); return null; });
    page = Gui.generate(treasure);
    assertTrue(page, page.startsWith("\n20\n"));
    assertTrue(page, gold(page) >= 200);
  }

  @Test
  public void weatherTabDrawsTheWeather() throws Exception
  {
    String page = Gui.generate(Gui.tab(frame, "Weather"));
    // With (?m), $ anchors at the end of the line, so the sky must be one of the four words
    // exactly.
    assertEquals(page, 1, count(page, "Sky: (Clear|Overcast|Rain|Storm)$"));
    assertEquals(page, 1, count(page, "Temperature: -?\\d+ degrees$"));
    assertEquals(page, 1, count(page, "Wind: "));
  }
}
