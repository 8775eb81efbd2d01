/*
 * Each test writes a matrix and a table file into a new temporary folder, loads them through
 * PersonalityArrayList with one shared table map, then draws details and checks their text and
 * lines. Each test covers one group of rules: declaring and initializing variables, failing
 * operations, trait counts, Roll substitution, Select weights, shared tables with TableCheck, and
 * Each with Noprint.
 */
package org.fenlevan.gaming.RPGeneration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.jdom.Element;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The rules of generation, on a matrix and tables read by PersonalityArrayList. */
public class GenerationRulesTest
{
  /**
   * Die 0 means the roll is just the bonus 1, and Min and Max are both 1, so a trait carrying
   * these attributes gives exactly one detail per draw, which draw reads at index 0.
   */
  private static final String ONE = " Die=\"0\" Num=\"0\" Bonus=\"1\" Min=\"1\" Max=\"1\" Absolute=\"true\"";

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();
  /**
   * Loading fills this map with the tables of tables.xml, keyed by their Type; one test reads it
   * back directly.
   */
  private HashMap tables = new HashMap();

  /**
   * The list comes back without initialize, so the declared VarMods have not yet run; the first
   * test relies on this.
   */
  private PersonalityArrayList load(String matrix, String tableXml) throws Exception
  {
    File directory = folder.newFolder();
    Files.write(new File(directory, "matrix.xml").toPath(),
                ("<Personality>" + matrix + "</Personality>").getBytes(StandardCharsets.UTF_8));
    Files.write(new File(directory, "tables.xml").toPath(),
                ("<Tables>" + tableXml + "</Tables>").getBytes(StandardCharsets.UTF_8));
    return new PersonalityArrayList(tables, directory.getPath());
  }

  /**
   * getTraits draws anew on every call, so each call is a fresh draw whose VarMods run again.
   */
  private static Detail draw(PersonalityArrayList traits, int index)
  {
    return (Detail) ((Trait) traits.get(index)).getTraits().get(0);
  }

  /**
   * The list's toString joins each line's own toString, as in "[Copy: Blue]".
   */
  private static String lines(Detail detail, boolean convert)
  {
    return detail.getInformation(convert).toString();
  }

  @Test
  public void declaredVariablesAreSetAndAddedAtInitializeAndReadByName() throws Exception
  {
    PersonalityArrayList traits = load("<Declare><Var Name=\"colour\" Value=\"Red\"/>"
        + "<Var Name=\"count\" Value=\"2\"/><Var Name=\"copy\"/>"
        + "<VarMod Type=\"Set\" Key=\"colour\" Value=\"Blue\"/>"
        + "<VarMod Type=\"Add\" Key=\"count\" Value=\"3\"/>"
        + "<VarMod Type=\"Set\" Key=\"copy\" Value=\"colour\"/></Declare>"
        + "<Trait Name=\"T\"" + ONE + "><Detail Type=\"colour\" Value=\"count\">"
        + "<Information Type=\"Copy\" Value=\"copy\"/></Detail></Trait>", "");
    // Before initialize the variables hold their declared values: Type "colour" parses to Red and
    // Value "count" to 2.
    assertEquals("Red: 2", draw(traits, 0).toString());
    traits.initialize();
    Detail detail = draw(traits, 0);
    // initialize runs the VarMods in order: colour becomes Blue, count becomes 2 + 3 = 5, and copy
    // is set to the parse of "colour", which is already Blue.
    assertEquals("Blue: 5", detail.toString());
    assertEquals("[Copy: Blue]", lines(detail, false));
  }

  @Test
  public void badDeclarationsAndOperationsThrowAndChangeNothing() throws Exception
  {
    // Declaring a name twice is a Variable Error, which stops the matrix before its traits.
    assertEquals(0, load("<Declare><Var Name=\"n\"/><Var Name=\"n\"/></Declare>"
                         + "<Trait Name=\"T\"" + ONE + "/>", "").size());

    // A bare variable map, so doOperation is called directly rather than through a matrix.
    VariableHashMap vars = new VariableHashMap(tables);
    vars.newVar(new Element("Var").setAttribute("Name", "n").setAttribute("Value", "1"));
    // Each fails on a different check: an undeclared key, an Add whose value is not a whole
    // number, and an unknown type.
    Operation[] bad = { new Operation("Set", "undeclared", "1"), new Operation("Add", "n", "x"),
                        new Operation("Multiply", "n", "2") };
    for (int i = 0; i < bad.length; i++)
    {
      try
      {
        vars.doOperation(bad[i]);
        fail(bad[i].getType() + " " + bad[i].getKey());
      }
      catch (variableException expected)
      {
      }
    }
    // Each check throws before any put, so n keeps its value and the undeclared key is never
    // added.
    assertEquals("1", vars.parse("n"));
    assertFalse(vars.containsKey("undeclared"));
  }

  @Test
  public void traitCountIsRerolledIntoMinMaxAndNoDiceRollTheBonus() throws Exception
  {
    PersonalityArrayList traits = load(
        "<Trait Name=\"Ranged\" Die=\"6\" Num=\"1\" Bonus=\"0\" Min=\"2\" Max=\"4\" Absolute=\"true\">"
        + "<Detail Value=\"x\"/></Trait>"
        + "<Trait Name=\"Fixed\" Die=\"0\" Num=\"0\" Bonus=\"3\" Min=\"0\" Max=\"9\" Absolute=\"true\">"
        + "<Detail Value=\"x\"/></Trait>"
        + "<Trait Name=\"None\" Die=\"6\" Num=\"1\" Bonus=\"0\" Min=\"0\" Max=\"0\" Absolute=\"true\">"
        + "<Detail Value=\"x\"/></Trait>", "");
    // Over 300 draws of 1d6, the count must take each of 2, 3 and 4 and nothing else.
    Set counts = new HashSet();
    for (int i = 0; i < 300; i++)
    {
      counts.add(((Trait) traits.get(0)).getTraits().size());
      // With Die 0 the count is the bonus 3, which already lies in 0..9.
      assertEquals(3, ((Trait) traits.get(1)).getTraits().size());
    }
    assertEquals("[2, 3, 4]", counts.toString());
    // A Max of 0 gives null rather than an empty list.
    assertNull(((Trait) traits.get(2)).getTraits());
  }

  @Test
  public void rollReplacesHashTimesMultiplierAndFeedsItsVarMods() throws Exception
  {
    // The Gold roll is 3 dice of 1 side plus 1, so 3 + 1 = 4, times 10 = 40. That number replaces
    // # in "# gp" and is added to gold by the Roll's VarMod.
    PersonalityArrayList traits = load("<Declare><Var Name=\"gold\" Value=\"0\"/></Declare>"
        + "<Trait Name=\"Fixed\"" + ONE + "><Detail Type=\"Gold\" Value=\"# gp\">"
        + "<Roll Die=\"1\" Num=\"3\" Bonus=\"1\" Multiplier=\"10\">"
        + "<VarMod Type=\"Add\" Key=\"gold\" Value=\"#\"/></Roll>"
        + "<Information Type=\"Total\" Value=\"gold\"/></Detail></Trait>"
        + "<Trait Name=\"Dice\"" + ONE + "><Detail Value=\"#\">"
        + "<Roll Die=\"6\" Num=\"2\" Bonus=\"0\" Multiplier=\"1\"/></Detail></Trait>", "");
    traits.initialize();
    Detail first = draw(traits, 0);
    assertEquals("Gold: 40 gp", first.toString());
    assertEquals("[Total: 40]", lines(first, false));
    // The second draw adds another 40. The first detail's line parses gold when it is shown, so it
    // now reads 80.
    draw(traits, 0);
    assertEquals("[Total: 80]", lines(first, false));

    // 2d6 gives 2..12, 11 values; 2000 draws are expected to hit every one of them, ends included.
    Set rolls = new HashSet();
    for (int i = 0; i < 2000; i++)
      rolls.add(Integer.valueOf(draw(traits, 1).toString()));
    assertEquals(11, rolls.size());
    assertTrue(rolls.contains(2) && rolls.contains(12));
  }

  @Test
  public void selectWeighsItsChoicesAndNeverPicksAZeroChance() throws Exception
  {
    // Two selections from three choices: a has the default chance 1, the zero chance is never
    // picked, and b's chance is the variable weight, which holds 1.
    PersonalityArrayList traits = load("<Declare><Var Name=\"weight\" Value=\"1\"/>"
        + "<Var Name=\"bs\" Value=\"0\"/></Declare>"
        + "<Trait Name=\"T\"" + ONE + "><Detail Value=\"x\"><Select Selections=\"2\">"
        + "<Choice><Information Value=\"a\"/></Choice>"
        + "<Choice Chance=\"0\"><Information Value=\"never\"/></Choice>"
        + "<Choice Chance=\"weight\"><Information Value=\"b\"/>"
        + "<VarMod Type=\"Add\" Key=\"bs\" Value=\"1\"/></Choice>"
        + "</Select><Information Type=\"Bs\" Value=\"bs\"/></Detail></Trait>", "");
    traits.initialize();
    int as = 0;
    int bs = 0;
    ArrayList picked = null;
    for (int i = 0; i < 400; i++)
    {
      picked = draw(traits, 0).getInformation(false);
      // The detail's own Bs line comes first, then one line for each of the two selections, which
      // the inner loop reads.
      assertEquals(3, picked.size());
      for (int j = 1; j < 3; j++)
      {
        String line = picked.get(j).toString();
        assertFalse(line.equals("never"));
        if (line.equals("a"))
          as++;
        else
          bs++;
      }
    }
    // With equal chances, 800 picks should split about evenly, so each side is expected to be well
    // above 300.
    assertTrue(as + " a, " + bs + " b", as > 300 && bs > 300);
    // The picked choices' VarMods ran: the line reads the count as it stands now.
    assertEquals("Bs: " + bs, picked.get(0).toString());
  }

  @Test
  public void tablesAreSharedByTypeAndTableChecksDrawFromThem() throws Exception
  {
    // The first trait checks the Cuts table directly, the second reaches it through a Choice, and
    // the third names a table that does not exist.
    PersonalityArrayList traits = load("<Declare><Var Name=\"hits\" Value=\"0\"/></Declare>"
        + "<Trait Name=\"Checked\"" + ONE + "><TableCheck Name=\"Cuts\">"
        + "<Information Value=\"checked\"/></TableCheck></Trait>"
        + "<Trait Name=\"Chosen\"" + ONE + "><Detail Value=\"x\"><Information Type=\"Hits\" Value=\"hits\"/>"
        + "<Select><Choice><Information Value=\"own\"/><TableCheck Name=\"Cuts\">"
        + "<VarMod Type=\"Add\" Key=\"hits\" Value=\"1\"/></TableCheck></Choice></Select></Detail></Trait>"
        + "<Trait Name=\"Unknown\"" + ONE + "><TableCheck Name=\"Nothing\"/></Trait>",
        "<Table Type=\"Cuts\" Usage=\"Final\"><Detail Type=\"Cut\" Value=\"Rough\" InfoConvert=\"true\"/></Table>");
    // The usage is read from the Table element's Usage attribute.
    assertEquals("Final", ((Trait) tables.get("Cuts")).getUsage());

    Detail checked = draw(traits, 0);
    // The detail comes from the table, and the TableCheck's own Information is added under it.
    // With convert false, the InfoConvert line is left out.
    assertEquals("Cut: Rough", checked.toString());
    assertEquals("[checked]", lines(checked, false));

    // A Choice brings its own lines, then the table's detail as a line, and runs the VarMods of
    // its TableCheck.
    assertEquals("[Hits: 1, own, Cut: Rough]", lines(draw(traits, 1), false));
    // A TableCheck naming no table gives an empty list, unlike the null that a Max of 0 gives.
    assertEquals(0, ((Trait) traits.get(2)).getTraits().size());
  }

  @Test
  public void eachMergesItsChildrenAndNoprintHidesADetail() throws Exception
  {
    // A child whose table check finds nothing gives no Detail and is passed over.
    PersonalityArrayList traits = load("<Trait Name=\"Look\"" + ONE + "><Each/>"
        + "<Detail><TableCheck Name=\"Nothing\"/></Detail>"
        + "<Detail Type=\"Height\" Value=\"Tall\"><Information Value=\"towering\"/></Detail>"
        + "<Detail Type=\"Hair\" Value=\"Red\" InfoConvert=\"true\"><Information Value=\"curly\"/></Detail>"
        + "<Detail Type=\"Eyes\" Value=\"Grey\"/>"
        + "<Detail Type=\"Scar\" Value=\"None\" Chance=\"0\" InfoConvert=\"true\"/>"
        + "<Detail Value=\"Plain\" InfoConvert=\"true\"/></Trait>"
        + "<Trait Name=\"Secret\"" + ONE + "><Noprint/><Detail Value=\"Spy\"/></Trait>", "");
    // Height is the first detail that exists. The later children add their lines to it: curly
    // comes after Hair's converted line, Eyes adds nothing, the zero-chance Scar is skipped, and
    // Plain has no type, so its value stands alone.
    Detail look = draw(traits, 0);
    assertEquals("Height: Tall", look.toString());
    assertTrue(look.isPrintable());
    assertEquals("[towering, Hair: Red, curly, Plain]", lines(look, false));

    // Noprint keeps the detail but marks it unprintable, and GeneratorPanel skips such details on
    // the page.
    Detail secret = draw(traits, 1);
    assertEquals("Spy", secret.toString());
    assertFalse(secret.isPrintable());
  }
}
