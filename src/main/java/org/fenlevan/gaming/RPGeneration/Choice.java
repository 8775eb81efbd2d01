/*
 * Reads a Choice element once, when it is built, into a chance expression, its Information lines,
 * its VarMod operations and at most one TableCheck. The two getters return the choice's own
 * entries followed by those of the TableCheck. The chance stays a string and is resolved through
 * the shared variable map each time getChances runs, so a Chance that names a variable follows
 * that variable's current value.
 */
package org.fenlevan.gaming.RPGeneration;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.jdom.Element;

/**
 * Holds a 'Choice' element of a 'Select': its chance of being picked, its information, its
 * VarMods and an optional TableCheck.
 */
public class Choice
{
  public Choice(Element choiceElement, VariableHashMap allVars)
  {
    this.allVars = allVars;
    // With no Chance attribute the weight is 1.
    chance = choiceElement.getAttributeValue("Chance", "1");

    List informationList = choiceElement.getChildren("Information");
    for (ListIterator informationIterator = informationList.listIterator();
      informationIterator.hasNext();)
    {
      Element informationElement = (Element) informationIterator.next();
      information.add(new Information(informationElement, allVars));
    }

    List varMods = choiceElement.getChildren("VarMod");
    for (ListIterator varModsIterator = varMods.listIterator(); varModsIterator.hasNext();)
    {
      Element varModElement = (Element) varModsIterator.next();
      operations.add(new Operation(varModElement));
    }

    // getChild returns only the first TableCheck child; any later ones are not read.
    Element tabChk = choiceElement.getChild("TableCheck");
    if (tabChk != null)
      tableCheck = new TableCheck(tabChk, allVars);
  }

  public int getChances()
  {
    // A chance that is neither a whole number nor a variable holding one makes the Integer
    // constructor throw NumberFormatException.
    return new Integer(allVars.parse(chance)).intValue();
  }

  /**
   * Its own VarMods, then those of its TableCheck.
   */
  public ArrayList getOperations()
  {
    ArrayList allOperations = new ArrayList(operations);
    if (tableCheck != null)
      allOperations.addAll(tableCheck.getOperations());
    return allOperations;
  }

  /**
   * Its own lines, then those drawn through its TableCheck.
   */
  public ArrayList getInformation()
  {
    ArrayList allInformation = new ArrayList(information);
    if (tableCheck != null)
      allInformation.addAll(tableCheck.getInformation());
    return allInformation;
  }

  private VariableHashMap allVars;
  private String chance;
  private ArrayList information = new ArrayList();
  private ArrayList operations = new ArrayList();
  private TableCheck tableCheck;
}
