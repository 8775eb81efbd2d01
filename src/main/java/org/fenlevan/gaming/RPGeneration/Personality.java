/*
 * Starts the program by creating a PersonalityFrame and showing it.
 */
package org.fenlevan.gaming.RPGeneration;

public class Personality  
{
	
    /** Main entry point */
    static public void main(String args[]) 
    {
        // Command-line arguments are ignored.
        new PersonalityFrame().show();
    }    
}
