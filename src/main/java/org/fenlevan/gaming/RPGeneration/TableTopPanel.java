/*
 * Builds a Swing form where the user picks one table, a selection count and a usage filter, and
 * turns those choices into Operation objects. setTables hands in a map whose values are Traits.
 * initDropDown filters them by the selected radio button and fills the combo box with one sorted
 * Set TableName Operation per kept table. The three radio buttons share a ButtonGroup, and each
 * one rebuilds the list when clicked. getOperations returns the selected combo entry followed by a
 * NumSelections operation taken from the slider, and getName returns the selected entry's text, so
 * both need the combo box to hold a selection.
 */
package org.fenlevan.gaming.RPGeneration;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

public class TableTopPanel extends TopPanel
{

  /** Creates new form TableTopPanel */
  public TableTopPanel()
  {
    initComponents();
    // initComponents must run first, because initRest groups radio buttons that it creates.
    initRest();
  }

  /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents()//GEN-BEGIN:initComponents
  {
    buttonGroup1 = new javax.swing.ButtonGroup();
    jPanel1 = new javax.swing.JPanel();
    jLabel1 = new javax.swing.JLabel();
    cbTableName = new javax.swing.JComboBox();
    jPanel2 = new javax.swing.JPanel();
    jLabel2 = new javax.swing.JLabel();
    selectNum = new javax.swing.JSlider();
    selectNumValue = new javax.swing.JLabel();
    jPanel3 = new javax.swing.JPanel();
    finalButton = new javax.swing.JRadioButton();
    publicButton = new javax.swing.JRadioButton();
    privateButton = new javax.swing.JRadioButton();
    setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));
    {
      jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
      {
        jLabel1.setText("Table");
        jPanel1.add(jLabel1);
      }
      {
        cbTableName.setPreferredSize(new Dimension(350,25));
        cbTableName.addActionListener(new java.awt.event.ActionListener()
        {
          public void actionPerformed(java.awt.event.ActionEvent evt)
          {
            cbTableNameActionPerformed(evt);
          }
        });
        jPanel1.add(cbTableName);
      }
      add(jPanel1);
    }
    {
      jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
      {
        jLabel2.setText("Number To Select");
        jPanel2.add(jLabel2);
      }
      {
        selectNum.setMinimum(1);
        // The default JSlider range tops out at 100, so the count runs from 1 to 100. This value
        // is set before any listener is attached, so selectNumValue stays blank until the slider
        // next changes.
        selectNum.setValue(1);
        selectNum.addChangeListener(new javax.swing.event.ChangeListener()
        {
          public void stateChanged(javax.swing.event.ChangeEvent evt)
          {
            selectNumStateChanged(evt);
          }
        });
        selectNum.addKeyListener(new java.awt.event.KeyAdapter()
        {
          public void keyPressed(java.awt.event.KeyEvent evt)
          {
            selectNumKeyPressed(evt);
          }

          public void keyReleased(java.awt.event.KeyEvent evt)
          {
            selectNumKeyReleased(evt);
          }
        });
        selectNum.addMouseMotionListener(new java.awt.event.MouseMotionAdapter()
        {
          public void mouseDragged(java.awt.event.MouseEvent evt)
          {
            selectNumMouseDragged(evt);
          }
        });
        selectNum.addPropertyChangeListener(new java.beans.PropertyChangeListener()
        {
          public void propertyChange(java.beans.PropertyChangeEvent evt)
          {
            selectNumPropertyChange(evt);
          }
        });
        jPanel2.add(selectNum);
      }
      {
        jPanel2.add(selectNumValue);
      }
      add(jPanel2);
    }
    {
      jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
      {
        // End User Tables starts selected, so the first list built after setTables holds only
        // tables whose usage is Final.
        finalButton.setSelected(true);
        finalButton.setText("End User Tables");
        finalButton.addActionListener(new java.awt.event.ActionListener()
        {
          public void actionPerformed(java.awt.event.ActionEvent evt)
          {
            finalButtonActionPerformed(evt);
          }
        });
        jPanel3.add(finalButton);
      }
      {
        publicButton.setText("Useful Tables");
        publicButton.addActionListener(new java.awt.event.ActionListener()
        {
          public void actionPerformed(java.awt.event.ActionEvent evt)
          {
            publicButtonActionPerformed(evt);
          }
        });
        jPanel3.add(publicButton);
      }
      {
        privateButton.setText("All Tables");
        privateButton.addActionListener(new java.awt.event.ActionListener()
        {
          public void actionPerformed(java.awt.event.ActionEvent evt)
          {
            privateButtonActionPerformed(evt);
          }
        });
        jPanel3.add(privateButton);
      }
      add(jPanel3);
    }
  }//GEN-END:initComponents

  /**
   * Each radio handler only rebuilds the list, because initDropDown reads which button is selected
   * at the time it runs.
   */
  private void privateButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_privateButtonActionPerformed
  {//GEN-HEADEREND:event_privateButtonActionPerformed
    initDropDown();
  }//GEN-LAST:event_privateButtonActionPerformed

  private void publicButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_publicButtonActionPerformed
  {//GEN-HEADEREND:event_publicButtonActionPerformed
    initDropDown();
  }//GEN-LAST:event_publicButtonActionPerformed

  private void finalButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_finalButtonActionPerformed
  {//GEN-HEADEREND:event_finalButtonActionPerformed
    initDropDown();
  }//GEN-LAST:event_finalButtonActionPerformed

  /**
   * All five slider handlers copy the current value into the label, so the label follows changes
   * from dragging, keys or property updates alike.
   */
  private void selectNumStateChanged(javax.swing.event.ChangeEvent evt)//GEN-FIRST:event_selectNumStateChanged
  {//GEN-HEADEREND:event_selectNumStateChanged
    selectNumValue.setText(selectNum.getValue() + "");
  }//GEN-LAST:event_selectNumStateChanged

  private void selectNumKeyReleased(java.awt.event.KeyEvent evt)//GEN-FIRST:event_selectNumKeyReleased
  {//GEN-HEADEREND:event_selectNumKeyReleased
    selectNumValue.setText(selectNum.getValue() + "");
  }//GEN-LAST:event_selectNumKeyReleased

  private void selectNumKeyPressed(java.awt.event.KeyEvent evt)//GEN-FIRST:event_selectNumKeyPressed
  {//GEN-HEADEREND:event_selectNumKeyPressed
    selectNumValue.setText(selectNum.getValue() + "");
  }//GEN-LAST:event_selectNumKeyPressed

  private void selectNumMouseDragged(java.awt.event.MouseEvent evt)//GEN-FIRST:event_selectNumMouseDragged
  {//GEN-HEADEREND:event_selectNumMouseDragged
    selectNumValue.setText(selectNum.getValue() + "");
  }//GEN-LAST:event_selectNumMouseDragged

  private void selectNumPropertyChange(java.beans.PropertyChangeEvent evt)//GEN-FIRST:event_selectNumPropertyChange
  {//GEN-HEADEREND:event_selectNumPropertyChange
    selectNumValue.setText(selectNum.getValue() + "");
  }//GEN-LAST:event_selectNumPropertyChange

  private void cbTableNameActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_cbTableNameActionPerformed
  {//GEN-HEADEREND:event_cbTableNameActionPerformed
  }//GEN-LAST:event_cbTableNameActionPerformed


  private void initRest()
  {
    // Grouping keeps a single filter button selected, and the else-if chain in initDropDown relies
    // on exactly one button being on.
    buttonGroup1.add(finalButton);
    buttonGroup1.add(publicButton);
    buttonGroup1.add(privateButton);
  }

  /**
   * Rebuilds the combo box from every Trait in tables. End User Tables keeps usage equal to Final,
   * Useful Tables keeps every usage except Private, and All Tables keeps all. A table without a
   * Usage attribute has usage Private, so it appears only under All Tables. Each kept table
   * becomes an Operation that takes its type as both the third and fourth argument. The list is
   * sorted and installed as a new model, which replaces the previous selection.
   */
  private void initDropDown()
  {
    Collection col = tables.values();
    Iterator itr = col.iterator();
    Vector list = new Vector();

    while(itr.hasNext())
    {
      // Every map value is cast to Trait, so the map given to setTables must hold only Traits.
      Trait table = (Trait)itr.next();
      if(finalButton.isSelected() && table.getUsage().equals("Final"))
      {
        Operation op = new Operation("Set", "TableName", table.getType(), table.getType());
        list.add(op);
      }
      else if(publicButton.isSelected() && !(table.getUsage().equals("Private")))
      {
        Operation op = new Operation("Set", "TableName", table.getType(), table.getType());
        list.add(op);
      }
      else if(privateButton.isSelected())
      {
        Operation op = new Operation("Set", "TableName", table.getType(), table.getType());
        list.add(op);
      }
    }

    // Collections.sort needs the Operation entries to be mutually comparable, or it throws
    // ClassCastException.
    Collections.sort(list);
    DefaultComboBoxModel cbModel = new DefaultComboBoxModel(list);
    cbTableName.setModel(cbModel);
  }

  public String getName()
  {
    return cbTableName.getSelectedItem().toString();
  }

  /**
   * Returns two entries in this order: the selected Set TableName Operation object itself, then a
   * new Set NumSelections operation.
   */
  public ArrayList getOperations()
  {
    ArrayList operationList = new ArrayList();
    operationList.add(cbTableName.getSelectedItem());

    // The stored count is one less than the value shown. For example, a slider at 1 gives "0" and
    // a slider at 4 gives "3".
    int num = selectNum.getValue() - 1;
    operationList.add(new Operation("Set", "NumSelections", num+""));
    return operationList;
  }

  /**
   * Replaces the whole table map and refills the combo box at once. Until this is called the combo
   * box is empty, because the constructor never calls initDropDown.
   */
  public void setTables(HashMap tables)
  {
    this.tables = tables;
    initDropDown();
  }

  /**
   * Starts empty and is swapped out whole by setTables. initDropDown only reads its values.
   */
  private HashMap tables = new HashMap();
  //CREATED VARIABLES
  private javax.swing.JComboBox cbTableName;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel2;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JPanel jPanel3;
  private javax.swing.JLabel selectNumValue;
  private javax.swing.JRadioButton privateButton;
  private javax.swing.JRadioButton finalButton;
  private javax.swing.JRadioButton publicButton;
  private javax.swing.JSlider selectNum;
  private javax.swing.ButtonGroup buttonGroup1;
  // End of variables declaration//GEN-END:variables

}
