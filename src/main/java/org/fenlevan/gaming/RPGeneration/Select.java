package org.fenlevan.gaming.RPGeneration;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.fenlevan.gaming.Dice;
import org.jdom.Element;

/** Holds 'Select' element. The 'Select' element is used by traits, talents, lifepaths
 *  and other elsewhere to make selections from a pool of choices. A 'Select'
 *  element should always be inside of another element, such as a 'Trait' or 'Talent' element.
 */
public class Select extends ArrayList{
    
    /** Creates a new instance of Select, using the element and the 
     *  personalities variables. 
     *  @param selectElement The element with all of the selection information.
     *  @param allVars All the personalities variables.
     */
    public Select(Element selectElement, VariableHashMap allVars) {
        // A parse failure is printed and the select keeps the choices read before it; Selections
        // defaults to "1".
        this.allVars = allVars;
        try {
            if( selectElement.getAttribute("Selections") != null) {
                numSelections = selectElement.getAttribute( "Selections").getValue();
            }

            List selectList = selectElement.getChildren("Choice");
            for( ListIterator selectIterator = selectList.listIterator();
              selectIterator.hasNext(); ) {
        
                Element choiceElement = (Element)selectIterator.next();
                add( new Choice( choiceElement, allVars) );
            }
        } catch ( Exception e ) {
            System.out.println("XML ERROR");
            e.printStackTrace();
        }
    }
    
    
   
    /**
     * Makes the given number of weighted picks. Each pick applies the choice's operations and adds
     * its information, and the same choice may be picked more than once.
     */
    public ArrayList getSelection() throws variableException {
        ArrayList retInformation = new ArrayList();

        // nothing to select when no choices are offered
        if( size() > 0 ) {
            int selections = new Integer( allVars.parse( numSelections ) ).intValue();
            
            int size = 0;
            for (int i=0; i<size(); i++) {
            
                Choice choice = (Choice) this.get(i);
                size += choice.getChances();
            }
            // Keeps the die at one side or more when every choice has zero or negative chances.
            if( size <= 0 ) size = 1;
            
            Dice traitDie = new Dice( 1, size, 0, allVars.getRandom() );
            
            
            for (int j=0; j<selections; j++) {
                
                int dieRoll = traitDie.roll();

                // Holds the roll within 0..size before it is matched against the running totals.
                if( dieRoll < 0 ) dieRoll = 0;
                else if (dieRoll > size) dieRoll = size;
                
                Choice currChoice = null;
                int chance = 0;
                
                // walk the cumulative chances until the roll is reached
                for (int i=0; i<size(); i++) {
            
                    Choice chkChoice = (Choice) this.get(i);
                    int currChances =chkChoice.getChances();  
                    // Choices with zero or negative chances can never be picked. With chances 2,
                    // 0, 3 the total is 5; rolls up to 2 pick the first choice and rolls 3 to 5
                    // pick the third.
                    if( currChances <= 0 ) continue;
                    chance += currChances;
                    if( chance < dieRoll )
                        continue;
                    currChoice = chkChoice;
                    break;
                }

                // The pick is empty only when no choice has positive chances, because the roll
                // never exceeds the total.
                if( currChoice != null ) {
                    allVars.doOperation( currChoice.getOperations() );
                    retInformation.addAll( currChoice.getInformation() );                    
                }
            }
        }            
        return retInformation;
    }
    
    private VariableHashMap  allVars = null;
    private String numSelections = "1";
}
