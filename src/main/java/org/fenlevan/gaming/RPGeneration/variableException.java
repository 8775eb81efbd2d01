/*
 * A checked exception that carries an optional message.
 */
package org.fenlevan.gaming.RPGeneration;

public class variableException extends Exception
{
    public variableException()
    {
        super();
    }

    public variableException(String msg)
    {
        super(msg);
    }
}
