/*
 * Built from a TableCheck element, it keeps the Name attribute, one Information per Information
 * child and one Operation per VarMod child. getDetail and getInformation each resolve the table
 * name through VariableHashMap.parse at call time, look up a Detail with it, and add this
 * element's information to that Detail. getOperations returns the VarMod operations for the caller
 * to apply.
 */
package org.fenlevan.gaming.RPGeneration;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.jdom.Element;

/** Holds a 'TableCheck' element, which looks up a detail from a named table
 *  and adds its own information to it.
 */
public class TableCheck {
 
    public TableCheck(Element tableElement, VariableHashMap allVars) {
        
        this.allVars = allVars;
        // A parse failure is printed and swallowed, leaving whatever fields were filled before it.
        try {
            if( tableElement.getAttribute("Name") != null)
                tableName = tableElement.getAttribute("Name").getValue() ; 
            
            List informationList = tableElement.getChildren("Information");
            for( ListIterator informationIterator = informationList.listIterator();
                informationIterator.hasNext();) {
            
                Element informationElement = (Element)informationIterator.next();                                        
                information.add( new Information(informationElement, allVars) );
                
            }
            
            List varMods = tableElement.getChildren("VarMod");
            for( ListIterator varModsIterator = varMods.listIterator();
               varModsIterator.hasNext();) {
        
                Element varModElement = (Element)varModsIterator.next();
                operations.add( new Operation(varModElement) );
            }
        
        } catch ( Exception e ) {
            System.out.println("XML ERROR");
            e.printStackTrace();
        }
    }
    
    public Detail getDetail() {
        // getDetail returns null when no detail is found for the resolved name; only a found
        // detail has the information added.
        Detail retDetail = allVars.getTableDetail( allVars.parse( tableName ) );
        if( retDetail != null )
            retDetail.addInformation(information);
    
        return retDetail;
    }

    
    public ArrayList getInformation(){
        Detail retDetail = allVars.getTableDetail( allVars.parse( tableName ) );
        // A failed lookup gives an empty list instead of null.
        if( retDetail == null )
            return new ArrayList();
        retDetail.addInformation(information);
    
        return retDetail.getInformation( true );
    }
    
    /**
     * The internal list is returned, so changes made by the caller are seen by this object.
     */
    public ArrayList getOperations() {
        return operations;
    }
    
    private VariableHashMap allVars = null;
    private String tableName = "";
    private ArrayList information = new ArrayList();    
    private ArrayList operations = new ArrayList();
}
