package org.fenlevan.gaming.RPGeneration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.util.prefs.Preferences;

import javax.swing.JTabbedPane;

import org.junit.After;
import org.junit.Test;

/** The main window as the program opens it, from the shipped config.xml. */
public class PersonalityFrameTest
{
  private PersonalityFrame frame;

  @After
  public void closeFrame() throws Exception
  {
    Gui.onEdt(() -> { frame.dispose(); return null; });
  }

  @Test
  public void shippedConfigOpensFourGeneratorTabs() throws Exception
  {
    frame = Gui.onEdt(PersonalityFrame::new);
    JTabbedPane tabs = Gui.tabs(frame);
    String[] titles = { "Personality", "Tables", "Treasure", "Weather" };
    Class[] topPanels = { PersonalityTopPanel.class, TableTopPanel.class, TreasureTopPanel.class,
                          WeatherTopPanel.class };
    assertEquals("RPGeneration", frame.getTitle());
    assertEquals(4, tabs.getTabCount());
    for (int i = 0; i < 4; i++)
    {
      assertEquals(titles[i], tabs.getTitleAt(i));
      GeneratorPanel panel = (GeneratorPanel) tabs.getComponentAt(i);
      assertTrue(titles[i], Gui.find(panel, topPanels[i], p -> true) != null);
    }
  }

  @Test
  public void opensWithTheStoredWindowBounds() throws Exception
  {
    Preferences prefs = Preferences.userNodeForPackage(PersonalityFrame.class);
    prefs.putInt("WindowX", 40);
    prefs.putInt("WindowY", 30);
    prefs.putInt("WindowWidth", 640);
    prefs.putInt("WindowHeight", 480);
    frame = Gui.onEdt(PersonalityFrame::new);
    assertEquals(new Rectangle(40, 30, 640, 480), frame.getBounds());
  }
}
