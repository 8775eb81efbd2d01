/*
 * Abstract Swing panel that reports a name and a list of operations and accepts a table map.
 */
package org.fenlevan.gaming.RPGeneration;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JPanel;

public abstract class TopPanel extends JPanel
{
  public abstract String getName();
  public abstract ArrayList getOperations();
  public abstract void setTables(HashMap tables);
}
