package org.fenlevan.gaming.RPGeneration;

import java.util.ArrayList;

import org.jdom.Element;

/**
 * One generated result: a type and value with lines of information under it.
 */
public class Detail
{
  private String type;
  private String value;
  private ArrayList information = new ArrayList();
  private boolean print;
  private boolean infoConvert;
  private VariableHashMap allVars;

  /**
   * The information is copied, so lines added later do not reach the caller's list.
   */
  public Detail(String type, String value, ArrayList information, boolean print,
                boolean infoConvert, VariableHashMap allVars)
  {
    this.type = type;
    this.value = value;
    // Copied with addAll; the caller's list is not held.
    this.information.addAll(information);
    this.print = print;
    this.infoConvert = infoConvert;
    this.allVars = allVars;
  }

  public void switchPrintable(boolean print)
  {
    this.print = print;
  }

  public boolean isPrintable()
  {
    return print;
  }

  /**
   * Appends; lines already held stay first.
   */
  public void addInformation(ArrayList information)
  {
    this.information.addAll(information);
  }

  /**
   * The lines of information; when convert is asked for and InfoConvert is set, this detail's
   * own type and value lead them as one more line.
   */
  public ArrayList getInformation(boolean convert)
  {
    ArrayList lines = new ArrayList();
    // Both must hold. The page passes false, since the detail's own line is already shown as its
    // heading.
    if (convert && infoConvert)
      lines.add(asInformation());
    lines.addAll(information);
    return lines;
  }

  private Information asInformation()
  {
    // A throwaway Information element reuses Information's parsing, so Type and Value may also
    // name variables.
    Element line = new Element("Information");
    line.setAttribute("Type", type);
    line.setAttribute("Value", value);
    return new Information(line, allVars);
  }

  /**
   * "Type: Value", or the value alone when the type is empty.
   */
  public String toString()
  {
    return asInformation().toString();
  }
}
