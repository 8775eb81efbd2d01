package org.fenlevan.gaming.RPGeneration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.jdom.Element;

/**
 * The variables of one generation, name to value string, with the table map shared by all tabs
 * and the one Random that every roll uses.
 */
public class VariableHashMap extends HashMap
{
  private HashMap tables;
  private ArrayList initialOperations = new ArrayList();
  private Random random = new Random();

  public VariableHashMap(HashMap tables)
  {
    super();
    this.tables = tables;
  }

  /**
   * Declares a variable from a Var element; its Value defaults to empty. A name may be declared
   * only once.
   */
  public void newVar(Element var) throws variableException
  {
    String name = var.getAttributeValue("Name");
    if (containsKey(name))
      throw new variableException("Variable " + name + " is declared twice");
    put(name, var.getAttributeValue("Value", ""));
  }

  /**
   * Queues an operation that initialize() applies.
   */
  public void addInitialOperations(Operation operation)
  {
    initialOperations.add(operation);
  }

  public void initialize() throws variableException
  {
    // The queue is never cleared, so each call applies it again: count 2 with Add 3 becomes 5,
    // then 8.
    doOperation(initialOperations);
  }

  /**
   * Applies the operations in order; the first that fails ends the run.
   */
  public void doOperation(ArrayList operations) throws variableException
  {
    // Operations before the failing one stay applied.
    for (int i = 0; i < operations.size(); i++)
      doOperation((Operation) operations.get(i));
  }

  /**
   * "Set" stores the parsed value, "Add" adds it as a whole number. The key must be declared.
   */
  public void doOperation(Operation operation) throws variableException
  {
    String key = operation.getKey();
    if (!containsKey(key))
      throw new variableException("Variable " + key + " is not declared");
    // The value is parsed too, so Set copy to "colour" stores colour's current value; order among
    // VarMods matters.
    String value = parse(operation.getValue());
    if (operation.getType().equals("Set"))
      put(key, value);
    else if (operation.getType().equals("Add"))
    {
      try
      {
        // Stored back as a string, e.g. "2" Add "3" gives "5". An int sum past Integer.MAX_VALUE
        // wraps round.
        put(key, (Integer.parseInt((String) get(key)) + Integer.parseInt(value)) + "");
      }
      catch (NumberFormatException e)
      {
        // The variable keeps its old value when either side is not a whole number.
        throw new variableException("Cannot add " + value + " to " + key + " (" + get(key) + ")");
      }
    }
    else
      throw new variableException("Unknown operation " + operation.getType() + " on " + key);
  }

  /**
   * The value of the variable named s, or s itself when no variable has that name.
   */
  public String parse(String s)
  {
    // A literal that equals a variable name is read as that variable.
    if (containsKey(s))
      return (String) get(s);
    return s;
  }

  public Random getRandom()
  {
    return random;
  }

  /**
   * Builds the table and puts it into the shared table map under its type.
   */
  public void addTable(Element table)
  {
    Trait trait = new Trait(table, this);
    // A later table of the same type replaces the earlier one for every tab.
    tables.put(trait.getType(), trait);
  }

  /**
   * A detail drawn from the named table, or null when there is no such table.
   */
  public Detail getTableDetail(String name)
  {
    Trait table = (Trait) tables.get(name);
    if (table == null)
      return null;
    // Each call draws a new detail from the table.
    return table.getDetail();
  }
}
