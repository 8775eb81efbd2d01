package org.fenlevan.gaming.RPGeneration;

import org.jdom.Element;

/**
 * One line of output from an Information element. Its Type and Value may name variables, and
 * are parsed when the line is shown.
 */
public class Information
{
  private VariableHashMap allVars;
  private String type;
  private String value;

  public Information(Element informationElement, VariableHashMap allVars)
  {
    this.allVars = allVars;
    // A missing attribute is empty, so a line with no Type shows its value alone.
    type = informationElement.getAttributeValue("Type", "");
    value = informationElement.getAttributeValue("Value", "");
  }

  /**
   * "Type: Value", or the value alone when the type is empty.
   */
  public String toString()
  {
    // Parsed at display time: a line naming a variable shows its value as it stands now, not when
    // the line was read.
    String shownType = allVars.parse(type);
    if (shownType.length() == 0)
      return allVars.parse(value);
    return shownType + ": " + allVars.parse(value);
  }
}
