/*
 * Represents one node of a generation tree loaded from a JDOM element, and holds its child nodes
 * as its own list entries. The constructor reads either the Trait form or the Detail/Table form.
 * The Trait form uses dice attributes that decide how many results to produce. The Detail/Table
 * form holds type, value, chance, usage, roll, selects and information, and the constructor
 * recurses into child Detail elements. getTraits rolls a count and calls getDetail that many
 * times. getDetail first applies this node's VarMod operations to the shared VariableHashMap, then
 * merges every child, picks one child by weighted chance, defers to a TableCheck, or builds a leaf
 * Detail.
 */
package org.fenlevan.gaming.RPGeneration;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.fenlevan.gaming.Dice;
import org.jdom.Element;

public class Trait extends ArrayList
{
  //INITIALIZED VARIABLES
  private VariableHashMap allVars;
  /**
   * Records which element name built this node, and stays empty for any other name.
   */
  private String holderType = "";

  //TRANSIENT VARIABLES
  private String trait = "";
  private String type = "";
  private String value = "";
  private String selectModifier = "0";
  /**
   * This default applies when a Detail or Table has no Usage attribute, and TableTopPanel then
   * lists the table only under All Tables.
   */
  private String usage = "Private";
  /**
   * When null, the child is chosen by a roll. When set, its parsed integer is used as the fixed
   * choice.
   */
  private String choose;
  private Roll roll;
  private boolean print = true;
  private boolean each = false;
  private boolean infoConvert = false;

  //LISTS
  private ArrayList information = new ArrayList();
  private ArrayList select = new ArrayList();
  private ArrayList operations = new ArrayList();
  private TableCheck tableCheck;

  //STORED ATTRIBUTES
  private String chance = "1";
  private String sides = "0";
  private String num = "0";
  private String bonus = "0";
  private String min = "0";
  /**
   * Max stays "0" unless a Trait element sets it. getNumTraits returns 0 whenever max is not
   * positive, so for nodes built from Detail or Table, getTraits returns null.
   */
  private String max = "0";
  private String absolute = "true";

  //TEMPORARY VALUES

  private Dice die;

  //FLAGGED VARIABLES
  private boolean DEBUG = false;




  /**
   * Dispatches on the element name. Any name other than Trait, Detail or Table leaves every field
   * at its default and adds no children.
   */
  public Trait(Element traitElement, VariableHashMap allVars)
  {
    this.allVars = allVars;
    String test =  traitElement.getName();

    if(test.equals("Trait"))
    {
      handleTrait(traitElement);
      holderType = "Trait";
    }
    else if(test.equals("Detail"))
    {
      handleDetail(traitElement);
      holderType = "Detail";
    }
    else if(test.equals("Table"))
    {
      handleDetail(traitElement);
      holderType = "Table";
    }

  }

  /**
   * Name, Die, Num, Bonus, Min, Max and Absolute are read without null checks. If one is missing,
   * JDOM returns null and the resulting NullPointerException is caught and printed. Every field
   * read after that point keeps its default, and no children are loaded.
   */
  private void handleTrait(Element traitElement)
  {
    try
    {
      trait =           traitElement.getAttribute("Name").getValue();
      sides =           (traitElement.getAttribute("Die").getValue());
      num =             (traitElement.getAttribute("Num").getValue());
      bonus =           (traitElement.getAttribute("Bonus").getValue());
      min =             (traitElement.getAttribute("Min").getValue());
      max =             (traitElement.getAttribute("Max").getValue());

      if(traitElement.getAttribute("SelectModifier") != null)
        selectModifier =  (traitElement.getAttribute("SelectModifier").getValue());
      if(traitElement.getAttribute("Choose") != null)
        choose =          (traitElement.getAttribute("Choose").getValue());
      absolute =        (traitElement.getAttribute("Absolute").getValue());

      //LOADS DETAILS
      List details = traitElement.getChildren("Detail");
      ListIterator elementIterator = details.listIterator();
      while(elementIterator.hasNext())
      {

        Element detailsElement  = (Element) elementIterator.next();
        // Child Details are built recursively through the same constructor and share allVars.
        Trait detail  = new Trait(detailsElement, allVars);
        add(detail);
      }

      //LOADS NOPRINT
      Element noPrint = traitElement.getChild("Noprint");
      if(noPrint != null)
      {
        print = false;
      }

      //LOADS EACH
      Element each = traitElement.getChild("Each");
      if(each != null)
      {
        this.each = true;
      }


      //LOADS VARMODS
      List varMods = traitElement.getChildren("VarMod");
      ListIterator varModsIterator = varMods.listIterator();
      while(varModsIterator.hasNext())
      {
        Element varModElement    = (Element) varModsIterator.next();
        operations.add(new Operation(varModElement));
      }

      //LOADS TABLECHECK
      Element tabChk = traitElement.getChild("TableCheck");
      if(tabChk != null)
      {
        tableCheck  = new TableCheck(tabChk, allVars);
      }

    }
    catch (Exception e)
    {
      System.out.println("XML ERROR");
      e.printStackTrace();
    }
    return;
  }

  /**
   * Every attribute here is optional, and an absent one leaves its field at the default.
   */
  private void handleDetail(Element detailsElement)
  {
    try
    {
      if(detailsElement.getAttribute("Type") != null)
        type = detailsElement.getAttribute("Type").getValue();
      if(detailsElement.getAttribute("Name") != null)
        System.out.println("Attribute 'Name' in tags Details/Table is depricated, use 'Value' instead : "+type+" "+value);
      if(detailsElement.getAttribute("Value") != null)
        value = detailsElement.getAttribute("Value").getValue();
      if(detailsElement.getAttribute("Chance") != null)
        chance = detailsElement.getAttribute("Chance").getValue();
      if(detailsElement.getAttribute("Usage") != null)
        usage = detailsElement.getAttribute("Usage").getValue();
      if(detailsElement.getAttribute("InfoConvert") != null)
        infoConvert = detailsElement.getAttribute("InfoConvert").getBooleanValue();
      if(detailsElement.getAttribute("SelectModifier") != null)
        selectModifier = detailsElement.getAttribute("SelectModifier").getValue();
      if(detailsElement.getAttribute("Choose") != null)
        choose = detailsElement.getAttribute("Choose").getValue();

      //LOADS INFORMATION
      List informationList = detailsElement.getChildren("Information");
      ListIterator informationIterator = informationList.listIterator();
      while(informationIterator.hasNext())
      {
        Element informationElement  = (Element) informationIterator.next();
        information.add(new Information(informationElement, allVars));
      }

      //LOADS SELECT
      List selectList = detailsElement.getChildren("Select");
      ListIterator selectIterator = selectList.listIterator();
      while(selectIterator.hasNext())
      {
        Element selectElement    = (Element) selectIterator.next();
        select.add(new Select(selectElement, allVars));
      }

      //LOADS ROLL
      Element roll  = detailsElement.getChild("Roll");
      if(roll != null)
      {
        // Roll receives the node's type when it is built, so the Type attribute must be read
        // before this point.
        this.roll = new Roll(roll, type, allVars);
      }

      //LOADS NOPRINT
      Element noPrint = detailsElement.getChild("Noprint");
      if(noPrint != null)
      {
        print = false;
      }

      //LOADS EACH
      Element each = detailsElement.getChild("Each");
      if(each != null)
      {
        this.each = true;
      }

      //LOADS DETAILS
      List details = detailsElement.getChildren("Detail");
      ListIterator elementIterator = details.listIterator();
      while(elementIterator.hasNext())
      {
        Element childDetailsElement  = (Element) elementIterator.next();
        Trait detail  = new Trait(childDetailsElement, allVars);
        add(detail);
      }

      //LOADS VARMODS
      List varMods = detailsElement.getChildren("VarMod");
      ListIterator varModsIterator = varMods.listIterator();
      while(varModsIterator.hasNext())
      {
        Element varModElement    = (Element) varModsIterator.next();
        operations.add(new Operation(varModElement));
      }

      //LOADS TABLECHECK
      Element tabChk = detailsElement.getChild("TableCheck");
      if(tabChk != null)
      {
        tableCheck  = new TableCheck(tabChk, allVars);
      }

    }
    catch (Exception e)
    {
      System.out.println("XML ERROR");
      e.printStackTrace();
    }
    return;
  }

  private int getSides()
  {
    // These getters run the stored text through allVars.parse on every call instead of caching it.
    // new Integer throws NumberFormatException when the parsed text is not an integer.
    return new Integer(allVars.parse(sides)).intValue();
  }
  private int getNum()
  {
    return new Integer(allVars.parse(num)).intValue();
  }
  private int getBonus()
  {
    return new Integer(allVars.parse(bonus)).intValue();
  }
  private int getMin()
  {
    return new Integer(allVars.parse(min)).intValue();
  }
  private int getMax()
  {
    return new Integer(allVars.parse(max)).intValue();
  }
  private boolean getAbsolute()
  {
    return new Boolean(allVars.parse(absolute)).booleanValue();
  }
  public String getName()
  {
    return allVars.parse(trait);
  }
  public String getUsage()
  {
    return allVars.parse(usage);
  }
  public int getChances()
  {
    return new Integer(allVars.parse(chance)).intValue();
  }
  public String getType()
  {
    return allVars.parse(type);
  }
  public String getData()
  {
    return allVars.parse(value);
  }

  /**
   * Concatenates the information from every Select in order. A Select that throws
   * variableException is reported on standard output and adds nothing, and the remaining Selects
   * still run.
   */
  public ArrayList getSelections()
  {
    ArrayList informationList = new ArrayList();
    if(select.size() > 0)
    {
      for( int i = 0; i < select.size(); i++)
      {
        Select selection = (Select)select.get(i);
        try
        {
          informationList.addAll(selection.getSelection());
        }
        catch (variableException e)
        {
          System.out.println(e.getMessage());
        }
      }

        return informationList;

    }

    return informationList;
  }

  /**
   * Returns 0 without rolling when max is not positive. Otherwise it rolls the Dice built from
   * num, sides and bonus, takes the absolute value when absolute is true, and rerolls until the
   * result lies in min..max inclusive. For example, with min 1 and max 3, a roll of 5 is thrown
   * away and a following 2 is returned.
   */
  private int getNumTraits()
  {
    int numTraits;
    int rMax = getMax();
    int rMin = getMin();
    int rNum = getNum();
    int rSides = getSides();
    int rBonus = getBonus();
    boolean rAbsolute = getAbsolute();

    if (rMax>0)
    {
      die = new Dice(rNum, rSides, rBonus, allVars.getRandom());
      if(rAbsolute)
        numTraits = Math.abs(die.roll());
      else
        numTraits = die.roll();

      while(numTraits < rMin || numTraits > rMax)
      {
        if(rAbsolute)
          numTraits = Math.abs(die.roll());
        else
          numTraits = die.roll();
      }
    }
    else
      numTraits = 0;

    return numTraits;

  }

  /**
   * Returns null, not an empty list, when the rolled count is 0.
   */
  public ArrayList getTraits()
  {
    if(DEBUG)
      System.out.println("Trait: "+trait);

    ArrayList traits = new ArrayList();
    Detail oneTrait;
    int numTraits = 0;
    numTraits = getNumTraits();
    if(numTraits==0)
      return null;

    // breakFor counts null results since it was last reset, and it is not cleared when a detail
    // succeeds. The first two nulls retry the same slot, and the third gives that slot up and
    // resets the counter. So the list can end up shorter than numTraits; for example, three nulls
    // in a row on slot one leave that slot empty.
    int breakFor = 0;
    for(int i=0; i<numTraits; i++)
    {
      oneTrait = getDetail();

      if(oneTrait!=null)
      {
        oneTrait.switchPrintable(print);
        traits.add(oneTrait);
      }
      else
      {
        if(++breakFor < 3)
          i--;
        else
          breakFor = 0;
      }
    }

    return traits;
  }


  public Detail getDetail()
  {
    try
    {
      // Operations are applied before anything is chosen. They take effect even when the result is
      // null, and the children evaluated below see them.
      allVars.doOperation(operations);
    }
    catch(variableException e)
    {
      System.out.println(e.getMessage());
    }

    //initializes return object
    Detail currDetails = null;

    //substitute the roll total for '#' in the value
    String modValue = value;
    if(roll != null)
    {
      // Every # in the value is replaced by this roll total. Only the leaf branch below uses
      // modValue.
      int rollTotal = roll.getRoll(allVars.getRandom());
      modValue = modValue.replaceAll("#", rollTotal+"");
       }

    //take details from current trait
    if(size() > 0)
    {
      // Each mode merges every child with positive chance. The first child's Detail becomes the
      // base, and later ones add their information to it. A child that gives no Detail, such as
      // a table check that finds nothing, is passed over.
      if(each)
      {
        boolean firstIteration=true;
        for(int i=0; i<size(); i++)
        {
          Trait chkDetail = (Trait)this.get(i);

          if(chkDetail.getChances() > 0)
          {
            Detail itrDetails = chkDetail.getDetail();
            if(itrDetails == null)
              continue;
                    if(firstIteration)
                    {
              firstIteration = false;
              currDetails = itrDetails;
            }
            else
              currDetails.addInformation(itrDetails.getInformation(true));

          }
        }
      }
      else
      {
        int chance = 0;

/////////////Gets the top of the range
        int rangeTop = 0;
        for(int i=0; i<size(); i++)
        {
          Trait detail = (Trait)this.get(i);
          rangeTop += detail.getChances();
        }
        // A total that is not positive is raised to 1, so the Dice always has at least one side.
        if(rangeTop <= 0) { rangeTop = 1; }

////////////Get the selection value
        int choice;
        // Without a fixed choice, the roll gives 1..rangeTop plus the parsed selectModifier. With
        // a fixed choice, the parsed choose value is used as it stands.
        if(choose == null)
        {
          int iEffect = new Integer(allVars.parse(selectModifier)).intValue();

          Dice traitDie = new Dice(1, rangeTop, 0, allVars.getRandom());
          choice = traitDie.roll();
          choice += iEffect;
        }
        else
          choice = new Integer(allVars.parse(choose)).intValue();

        //choice could be thrown out of range by the modifier or a fixed choice
        if(choice < 0) { choice = 0; }        //if less than 0, select first
        else if(choice > rangeTop) { choice = rangeTop; } //if greater than max, select last

//////////////////////////Gets the accurate trait based on chances
        for(int i=0; i<size(); i++)
        {
          Trait chkDetail = (Trait)this.get(i);
          int effectChances = chkDetail.getChances();

          // Walks a running total of positive chances and takes the first child whose total
          // reaches choice. Example: chances 2, 3 and 5 give rangeTop 10, and a choice of 4 passes
          // 2, then reaches 5 at the second child. A choice of 0 takes the first positive child.
          // Children with chance 0 or less are never taken, and if none is positive the result
          // stays null.
          if(effectChances > 0)
          {
            chance = chance + effectChances;
            if(chance >= choice)
            {
              // The chosen child's getDetail recurses, and this node's print flag then overrides
              // the printable state of the result.
              currDetails = chkDetail.getDetail();
              if(currDetails != null)
                currDetails.switchPrintable(print);
              break;
            }
          }
        }

      }

      //Add in information from current trait
      if(currDetails != null)
        currDetails.addInformation(getSelections());
    }
    //table check is only used when there are no child details
    else if(tableCheck != null)
    {
      // A TableCheck is consulted only by a node without children. Its operations are applied to
      // allVars only when it returned a Detail, and a null result is passed straight up.
      Detail retDetail = tableCheck.getDetail();
      try
      {
        if(retDetail != null)
          allVars.doOperation(tableCheck.getOperations());
      }
      catch (variableException e)
      {
        System.out.println(e.getMessage());
      }
      return retDetail;
    }
    else
    {
      // Leaf case: builds the Detail from type, the #-substituted value and this node's
      // information list, then appends this node's Select results.
      Detail retDetail = new Detail(type, modValue, information, print ,infoConvert, allVars);
      retDetail.addInformation(getSelections());
      return retDetail;
    }

    // Null when no child gave a Detail, in either each mode or weighted choice.
    return currDetails;
  }

  public String toString()
  {
    return getName();
  }

}
