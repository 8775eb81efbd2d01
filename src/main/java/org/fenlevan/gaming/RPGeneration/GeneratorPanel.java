package org.fenlevan.gaming.RPGeneration;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * One tab of the main window: its TopPanel with a Generate button under it, and a tabbed pane of
 * editable HTML results, one for each Generate.
 */
public class GeneratorPanel extends JPanel
{
  private PersonalityFrame frame;
  private HashMap tables;
  private TopPanel topPanel;
  private String directory;
  private JTabbedPane resultTabs = new JTabbedPane();

  /**
   * Reads the directory once, so that the shared table map holds its tables before the top panel
   * is handed the map.
   */
  public GeneratorPanel(PersonalityFrame frame, HashMap tables, TopPanel topPanel, String directory)
  {
    this.frame = frame;
    this.tables = tables;
    this.topPanel = topPanel;
    this.directory = directory;

    JButton bGenerate = new JButton("Generate");
    bGenerate.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        generate();
      }
    });
    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    buttonPanel.add(bGenerate);
    JPanel north = new JPanel(new BorderLayout());
    north.add(topPanel, "Center");
    north.add(buttonPanel, "South");

    setLayout(new BorderLayout());
    add(north, "North");
    add(resultTabs, "Center");

    // The list built here is not kept; it is made only to fill the shared map before setTables
    // below.
    new PersonalityArrayList(tables, directory);
    topPanel.setTables(tables);
  }

  /**
   * Reads the directory anew, applies the top panel's operations, draws every trait and opens the
   * page as a new result tab titled with the top panel's name.
   */
  private void generate()
  {
    PersonalityArrayList traits = new PersonalityArrayList(tables, directory);
    traits.initialize();
    traits.doOperation(topPanel.getOperations());

    String name = topPanel.getName();
    StringBuffer page = new StringBuffer("<html><body><h2>" + name + "</h2>");
    for (int i = 0; i < traits.size(); i++)
    {
      Trait trait = (Trait) traits.get(i);
      ArrayList details = trait.getTraits();
      StringBuffer items = new StringBuffer();
      // getTraits can return null, as for a trait whose count is zero; such a trait adds no items.
      for (int j = 0; details != null && j < details.size(); j++)
      {
        Detail detail = (Detail) details.get(j);
        if (detail.isPrintable())
        {
          items.append("<li>" + detail);
          // false, or a converted detail would repeat its own "Type: Value" under the line above.
          ArrayList information = detail.getInformation(false);
          if (information.size() > 0)
          {
            items.append("<ul>");
            for (int k = 0; k < information.size(); k++)
              items.append("<li>" + information.get(k) + "</li>");
            items.append("</ul>");
          }
          items.append("</li>");
        }
      }
      // A trait with no printable detail gets no heading at all.
      if (items.length() > 0)
        page.append("<p><b>" + trait.getName() + "</b></p><ul>" + items + "</ul>");
    }
    page.append("</body></html>");

    // final so the caret listener below can use it.
    final JTextPane pane = new JTextPane();
    pane.setContentType("text/html");
    pane.setText(page.toString());
    // Puts the caret, and so the view, at the top of the new page.
    pane.setCaretPosition(0);
    // Every caret move hands the frame this pane and the new caret position for its buttons.
    pane.addCaretListener(new CaretListener() {
      public void caretUpdate(CaretEvent evt) {
        frame.updateButtons(pane, evt.getDot());
      }
    });
    resultTabs.addTab(name, new JScrollPane(pane));
    // The newest result becomes the selected tab, which is what getCurrentJTextPane returns.
    resultTabs.setSelectedIndex(resultTabs.getTabCount() - 1);
  }

  /**
   * The pane of the selected result tab, or null before the first Generate.
   */
  public JTextPane getCurrentJTextPane()
  {
    JScrollPane scrollPane = (JScrollPane) resultTabs.getSelectedComponent();
    if (scrollPane == null)
      return null;
    // Every result tab is a JScrollPane whose view is the JTextPane added by generate.
    return (JTextPane) scrollPane.getViewport().getView();
  }

  /**
   * The pane's editor action of that name, such as "font-bold", or null when it has none.
   */
  public Action getActionByName(JTextPane pane, String name)
  {
    Action[] actions = pane.getActions();
    for (int i = 0; i < actions.length; i++)
    {
      // name must not be null; an action without a NAME value never matches.
      if (name.equals(actions[i].getValue(Action.NAME)))
        return actions[i];
    }
    return null;
  }
}
