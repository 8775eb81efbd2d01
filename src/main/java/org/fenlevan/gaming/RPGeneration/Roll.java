package org.fenlevan.gaming.RPGeneration;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Random;

import org.fenlevan.gaming.Dice;
import org.jdom.Element;

/** Holds 'Roll' element. The 'Roll' element is used by traits and
 *  other elsewhere to roll a die. A 'Roll' element should always be inside
 *  of another element, such as a 'Trait' or 'Talent' element.
 */
public class Roll {
	
    /** Creates a new instance of Roll, using the element and the 
     *  personalities variables. 
     *  @param rollElement The element with all of the roll information.
     *  @param name The name of the parent (likely) element.
     *  @param allVars All the personalities variables.
     */
    public Roll(Element rollElement, String name, 
                    VariableHashMap allVars) {
        this.allVars = allVars;
        this.name = name;
        // A failure reading any attribute or VarMod is printed, and the roll keeps whatever was
        // read before it; missing attributes stay "0".
        try {
            if( rollElement.getAttribute("Die") != null)
                sides = rollElement.getAttribute( "Die").getValue();
            if( rollElement.getAttribute("Num") != null)
                num = rollElement.getAttribute( "Num").getValue();
            if( rollElement.getAttribute("Bonus") != null)
                bonus = rollElement.getAttribute( "Bonus").getValue();
            if( rollElement.getAttribute("Multiplier") != null)
                multiplier = rollElement.getAttribute( "Multiplier").getValue();
            
            List varMods = rollElement.getChildren("VarMod");
            for( ListIterator varModsIterator = varMods.listIterator();
              varModsIterator.hasNext();) {
        
                Element varModElement = 
                    (Element)varModsIterator.next();
                operations.add( new Operation(varModElement) );
            }
        } catch ( Exception e ) {
            System.out.println("XML ERROR");
            e.printStackTrace();
        }
    }
    
    /**
     * Each attribute is passed through allVars at roll time, so it may name a variable; a result
     * that is not an integer throws NumberFormatException.
     */
    public int getRoll( Random rand ) {
        int rSides = new Integer( allVars.parse( sides ) ).intValue();
        int rNum = new Integer( allVars.parse( num ) ).intValue();
        int rBonus = new Integer( allVars.parse( bonus ) ).intValue();
        int rMultiplier = new Integer( allVars.parse( multiplier ) ).intValue();

        Dice die = new Dice( rNum, rSides, rBonus, rand );
         
        // Multiplier defaults to "0", so an element without a Multiplier attribute always rolls 0.
        int roll = die.roll() * rMultiplier;        

        // VarMods are applied in document order after the roll; a failing one is printed and the
        // rest still run.
        if (operations.size() > 0 ) {
            for (int i=0;i<operations.size();i++) {
                Operation op = (Operation) operations.get(i);
                String type = op.getType();
                String key = op.getKey();
                String value = op.getValue();
                // '#' in a VarMod value stands for the rolled result
                value = value.replaceAll("#", roll + "");
                
                try {
                    allVars.doOperation( new Operation( type, key, value ));
                } catch ( variableException e ) {
                    System.out.println( e.getMessage() );
                }
            }
            return roll;
        }
        return roll;
    }

    private VariableHashMap  allVars = null;
    private String sides = "0";
    private String num = "0";
    private String bonus = "0";
    private String multiplier = "0";
    
    private String name;
    private ArrayList operations = new ArrayList();
}
