/*
 * Opens the main window on the Swing event thread and checks what the user sees: four tabs in a
 * fixed order, each holding its generator's top panel; bold and font-size controls acting on the
 * selected text of a generated Weather page; and window bounds read from the package's user
 * preferences. Each test stores its window in the shared frame field, and closeFrame disposes it
 * after every test.
 */
package org.fenlevan.gaming.RPGeneration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.util.prefs.Preferences;

import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.border.EtchedBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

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
    // Parallel to titles: entry i names the top-panel class expected somewhere inside tab i, and
    // the search predicate accepts any instance of it.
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
  public void boldAndSizeControlsReachTheSelectedText() throws Exception
  {
    // Only this test shows the window, because a component in a hidden window cannot take keyboard
    // focus.
    frame = Gui.onEdt(() -> {
      PersonalityFrame opened = new PersonalityFrame();
      opened.setVisible(true);
      return opened;
    });
    GeneratorPanel weather = Gui.tab(frame, "Weather");
    Gui.onEdt(() -> { Gui.tabs(frame).setSelectedComponent(weather); return null; });
    String page = Gui.generate(weather);
    JTextPane pane = weather.getCurrentJTextPane();
    // If "Wind: " begins at index k, start is k and end is k + 4, so the selection covers just the
    // word Wind.
    int start = page.indexOf("Wind: ");
    int end = start + "Wind".length();

    // The user selects a line in the page, which gives the page the focus.
    Gui.onEdt(() -> { pane.requestFocusInWindow(); return null; });
    // Focus arrives asynchronously, so this polls up to 100 times at 50 ms intervals, about five
    // seconds in all, before selecting.
    for (int i = 0; i < 100 && !Gui.onEdt(pane::isFocusOwner); i++)
      Thread.sleep(50);
    AttributeSet style = Gui.onEdt(() -> {
      pane.select(start, end);
      Gui.button(frame.getContentPane(), "Bold").doClick();
      Gui.find(frame.getContentPane(), JComboBox.class, c -> "Font Size".equals(c.getToolTipText()))
         .setSelectedItem("24");
      // Offset start + 1 lies inside the selected word, so its element carries the attributes that
      // both controls applied.
      return pane.getStyledDocument().getCharacterElement(start + 1).getAttributes();
    });
    assertTrue(StyleConstants.isBold(style));
    assertEquals(24, StyleConstants.getFontSize(style));
    // The caret stands after bold text, so the Bold button shows raised.
    EtchedBorder bold = (EtchedBorder) Gui.button(frame.getContentPane(), "Bold").getBorder();
    assertEquals(EtchedBorder.RAISED, bold.getEtchType());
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
