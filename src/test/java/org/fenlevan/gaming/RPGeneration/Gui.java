package org.fenlevan.gaming.RPGeneration;

import java.awt.Component;
import java.awt.Container;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

/** Finds the components of the real window and works them on the event thread. */
final class Gui
{
  static <T> T onEdt(Callable<T> work) throws Exception
  {
    // Arrays carry the result and any exception out of the lambda, whose captured locals must be
    // effectively final.
    Object[] result = new Object[1];
    Exception[] failure = new Exception[1];
    // invokeAndWait blocks until the work has run on the event thread; calling it from that thread
    // throws an Error.
    SwingUtilities.invokeAndWait(() -> {
      try { result[0] = work.call(); } catch (Exception e) { failure[0] = e; }
    });
    // Rethrown here so the test fails with the work's own exception.
    if (failure[0] != null)
      throw failure[0];
    return (T) result[0];
  }

  static <T> T find(Container root, Class<T> kind, Predicate<T> match)
  {
    // Depth-first in component order, so the first match found nearest the start of the tree wins.
    for (Component child : root.getComponents())
    {
      if (kind.isInstance(child) && match.test(kind.cast(child)))
        return kind.cast(child);
      if (child instanceof Container)
      {
        T found = find((Container) child, kind, match);
        if (found != null)
          return found;
      }
    }
    return null;
  }

  /** The frame's tabs: the first tabbed pane, ahead of the result tabs inside it. */
  static JTabbedPane tabs(PersonalityFrame frame)
  {
    return find(frame.getContentPane(), JTabbedPane.class, t -> true);
  }

  static GeneratorPanel tab(PersonalityFrame frame, String title)
  {
    JTabbedPane tabs = tabs(frame);
    // indexOfTab gives -1 for an unknown title, and getComponentAt then throws.
    return (GeneratorPanel) tabs.getComponentAt(tabs.indexOfTab(title));
  }

  static JButton button(Container root, String text)
  {
    // Matches by label or tooltip, so buttons without text can be found too.
    return find(root, JButton.class, b -> text.equals(b.getText()) || text.equals(b.getToolTipText()));
  }

  /** Presses the panel's Generate and returns the text of the page it opens. */
  static String generate(GeneratorPanel panel) throws Exception
  {
    return onEdt(() -> {
      button(panel, "Generate").doClick();
      // Read in the same event-thread task, after the click has added and selected the new result
      // tab.
      JTextPane pane = panel.getCurrentJTextPane();
      return pane.getDocument().getText(0, pane.getDocument().getLength());
    });
  }
}
