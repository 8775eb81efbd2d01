package org.fenlevan.gaming.RPGeneration;

import org.jdom.Element;

/**
 * A VarMod: an operation of a Type ("Set" or "Add") on the variable Key with a Value. The name is
 * what a combo box shows, and Operations sort by it.
 */
public class Operation implements Comparable
{
  private String type;
  private String key;
  private String value;
  private String name;

  /**
   * Reads the Type, Key and Value attributes of a VarMod element; a missing one is empty.
   */
  public Operation(Element varMod)
  {
    this(varMod.getAttributeValue("Type", ""), varMod.getAttributeValue("Key", ""),
         varMod.getAttributeValue("Value", ""));
  }

  public Operation(String type, String key, String value)
  {
    // VarMods read from XML get an empty name, so they all compare equal when sorted.
    this(type, key, value, "");
  }

  public Operation(String type, String key, String value, String name)
  {
    this.type = type;
    this.key = key;
    this.value = value;
    this.name = name;
  }

  public String getType()
  {
    return type;
  }

  public String getKey()
  {
    return key;
  }

  public String getValue()
  {
    return value;
  }

  public int compareTo(Object other)
  {
    // Compares with the other object's toString, which for an Operation is its name.
    return name.compareTo(other.toString());
  }

  public String toString()
  {
    // The text a combo box shows for this operation.
    return name;
  }
}
