/*
 * Builds a Swing panel with one combo box that lists encounter levels 1 to 20, each held as a Set
 * EL Operation. getOperations returns the selected Operation as a single-element list, and getName
 * returns its text. setTables ignores the map. The model is filled in the constructor, and
 * DefaultComboBoxModel selects its first item, so level 1 is selected from the start.
 */
package org.fenlevan.gaming.RPGeneration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

public class TreasureTopPanel extends TopPanel
{

  /** Creates new form TreasureTopPanel */
  public TreasureTopPanel()
  {
    initComponents();
    initRest();
  }

  /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents()//GEN-BEGIN:initComponents
  {
    jPanel1 = new javax.swing.JPanel();
    jLabel1 = new javax.swing.JLabel();
    cbEncounterLevel = new javax.swing.JComboBox();
    jPanel2 = new javax.swing.JPanel();
    jPanel3 = new javax.swing.JPanel();
    setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.X_AXIS));
    {
      jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
      {
        jLabel1.setText("Encounter Level");
        jPanel1.add(jLabel1);
      }
      {
        cbEncounterLevel.addActionListener(new java.awt.event.ActionListener()
        {
          public void actionPerformed(java.awt.event.ActionEvent evt)
          {
            cbEncounterLevelActionPerformed(evt);
          }
        });
        jPanel1.add(cbEncounterLevel);
      }
      add(jPanel1);
    }
    {
      jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
      // jPanel2 and jPanel3 are added with nothing in them, so they only take up space in the
      // horizontal layout.
      add(jPanel2);
    }
    {
      jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
      add(jPanel3);
    }
  }//GEN-END:initComponents

  private void cbEncounterLevelActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_cbEncounterLevelActionPerformed
  {//GEN-HEADEREND:event_cbEncounterLevelActionPerformed
  }//GEN-LAST:event_cbEncounterLevelActionPerformed


  /**
   * Each entry passes the level as both the third and fourth Operation argument, and the Vector's
   * order sets the order shown in the list.
   */
  private void initRest()
  {
    Vector el = new Vector();
    for(int i=1; i<=20; i++)
    {
      el.add(new Operation("Set", "EL", i+"", i+""));
    }
    DefaultComboBoxModel cbModel = new DefaultComboBoxModel(el);
    cbEncounterLevel.setModel(cbModel);
  }

  public String getName()
  {
    return cbEncounterLevel.getSelectedItem().toString();
  }

  public ArrayList getOperations()
  {
    ArrayList operationList = new ArrayList();
    // The list holds a reference to the selected Operation object, not a new one.
    operationList.add(cbEncounterLevel.getSelectedItem());

    return operationList;
  }

  /**
   * No table data is used by this panel, so the map is ignored.
   */
  public void setTables(HashMap tables)
  {
  }

  //CREATED VARIABLES
  private javax.swing.JComboBox cbEncounterLevel;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JPanel jPanel3;
  // End of variables declaration//GEN-END:variables

}
