/*
 * Builds a Swing panel whose left column holds the Season and Biome labels and whose right column
 * holds two combo boxes, so each label lines up with the box in the same row. The combo boxes
 * start with no items. The name is empty, the operation list is empty, and any tables passed in
 * are ignored.
 */
package org.fenlevan.gaming.RPGeneration;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class WeatherTopPanel extends TopPanel
{
    private JComboBox cbSeason;


    private JPanel jPanel4;
    private JLabel jLabel1;
    private JComboBox cbBiome;
    private JPanel jPanel3;
    private JLabel jLabel2;
    private JPanel jPanel2;
    private JPanel jPanel5;
    private JPanel jPanel1;
    private JPanel jPanel6;

    
    /**
     * All child components are built and laid out as soon as the panel is created.
     */
    public WeatherTopPanel()
    {
        initComponents();
    }
    
    private void initComponents()
    {
        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jPanel2 = new JPanel();
        jLabel2 = new JLabel();
        jPanel4 = new JPanel();
        jPanel5 = new JPanel();
        cbSeason = new JComboBox();
        jPanel6 = new JPanel();
        cbBiome = new JComboBox();

        // The label column is added before the combo column, so it sits on the left.
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

        jPanel3.setLayout(new BoxLayout(jPanel3, BoxLayout.Y_AXIS));

        jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel1.setText("Season");
        jPanel1.add(jLabel1);
        jPanel3.add(jPanel1);

        jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel2.setText("Biome");
        jPanel2.add(jLabel2);
        jPanel3.add(jPanel2);
        add(jPanel3);

        jPanel4.setLayout(new BoxLayout(jPanel4, BoxLayout.Y_AXIS));
        jPanel5.setLayout(new FlowLayout(FlowLayout.LEFT));
        jPanel5.add(cbSeason);
        jPanel4.add(jPanel5);

        jPanel6.setLayout(new FlowLayout(FlowLayout.LEFT));
        jPanel6.add(cbBiome);
        jPanel4.add(jPanel6);
        add(jPanel4);
    }

    public String getName()
    {
        return "";
    }

    /**
     * Each call returns a new, empty list.
     */
    public ArrayList getOperations()
    {
        return new ArrayList();
    }

    /**
     * The map is neither read nor kept.
     */
    public void setTables(HashMap tables) 
    {
        
    } 
}
