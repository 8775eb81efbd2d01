package org.fenlevan.gaming.RPGeneration;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/*
 * The ArrayList that contains the root of all good Traits.
 *
 */
public class PersonalityArrayList extends ArrayList {
  
  private  VariableHashMap allVars;
  
  /**
   * The constructor that reads matrix.xml and tables.xml from the given
   * directory and populates the PersonlaityArrayList. The tables passed in
   * are used to build the allVars VariableHashMap for this instance.
   * 
   * @param tables the tables shared by this and other ArrayLists to follow.
   * @param directoryName the directory holding matrix.xml and tables.xml.
   */
  public PersonalityArrayList(HashMap tables, String directoryName)
  {
    // The field allVars must exist before either file is read, because both the matrix and the
    // tables feed into it.
    super();
    // Cycle through the document creating new traits and populating the list
    allVars = new VariableHashMap(tables);
    try
    {
      // A missing matrix.xml is not an error: the list simply stays empty and reading moves on to
      // tables.xml.
      File defaultFile = new File(directoryName + "/matrix.xml");
      if (defaultFile.exists())
      {
        // Build the document
        SAXBuilder builder =  new SAXBuilder();
        Document character = builder.build(defaultFile);
      
        // A document whose root element is not named Personality is ignored without any message.
        if (character.getRootElement().getName().equals("Personality"))
        {
          Element personality = character.getRootElement();
          if (personality.getChild("Declare") != null)
          {
            Element declare = personality.getChild("Declare");
            // All Var declarations are registered before any VarMod, so a VarMod can name any
            // variable declared in the same Declare block.
            List vars = declare.getChildren("Var");
            ListIterator varIterator = vars.listIterator();
            while (varIterator.hasNext())
            {
              Element varElement = (Element) varIterator.next();
              allVars.newVar(varElement);
            }
            List varMods = declare.getChildren("VarMod");
            ListIterator varModsIterator = varMods.listIterator();
            while (varModsIterator.hasNext())
            {
              Element varModElement = (Element) varModsIterator.next();
              // VarMod operations are only queued here. They are not applied until initialize()
              // runs.
              allVars.addInitialOperations(new Operation(varModElement));
            }
          }
          // Traits are built last so that each one can resolve variables that are already
          // declared.
          List traits = personality.getChildren("Trait");
          ListIterator elementIterator = traits.listIterator();
          while (elementIterator.hasNext())
          {
            Element traitElement = (Element) elementIterator.next();
            add(new Trait(traitElement, allVars));
          }
        }
      }
    }
    // If an exception is thrown we ought to go home and feel bad
    catch (variableException ve)
    {
      System.out.println("Variable Error");
      System.out.println("Cannot Initialize: " + ve.getMessage());
    }
    catch (Exception e)
    {
      System.out.println("XML ERROR");
      e.printStackTrace();
    } 

    // Run through tables doc
    try
    {
      // Tables are read even if reading matrix.xml failed, so allVars may hold tables but no
      // variables.
      File defaultFile = new File(directoryName + "/tables.xml");
      if (defaultFile.exists())
      {
        // Build the document
        SAXBuilder builder =  new SAXBuilder();
        Document tablesDocument = builder.build(defaultFile);
        if (tablesDocument.getRootElement().getName().equals("Tables"))
        {
          Element tablesRoot = tablesDocument.getRootElement();
          List table = tablesRoot.getChildren("Table");
          ListIterator tableIterator = table.listIterator();
          while (tableIterator.hasNext())
          {
            Element tableElement = (Element) tableIterator.next();
            allVars.addTable(tableElement);
          }
        }
      }
    } 
    catch (Exception e)
    {
      System.out.println("XML ERROR");
      e.printStackTrace();
    }
  }
  
  /**
   * Initializes the VariableHashMap by doing all outstanding Operations. The
   * VariableHashMap will be ready for traversal and note taking only after
   * this operation is complete.
   */
  public void initialize()
  {
    try
    {
      allVars.initialize();
    }
    catch (variableException ve)
    {
      System.out.println("Cannot Initialize: " + ve.getMessage());
    }
  }

  /**
   * Takes Operations passed in an ArrayList and has the allVars
   * VariableHashMap perform them. Errors are printed.
   *
   */
  public void doOperation(ArrayList operations)
  {
    try
    {
      allVars.doOperation(operations);
    }
    catch (variableException ve)
    {
      System.out.println(ve.getMessage());
    }
  }
}
