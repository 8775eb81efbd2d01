/*
 * Shows a scrollable, sorted list of the names files reported by Names.findAllNamesFiles beside a
 * Name field and a Generate Name button. Picking a list entry loads that file into the shared
 * Names instance and fills the field with a random name from it, and the button draws another name
 * from whichever file was loaded last. Clearing the selection disables the button and empties the
 * field. Callers read the chosen name through getName; getOperations always hands back the same
 * list, which this class never adds to, and setTables ignores its argument.
 */
package org.fenlevan.gaming.RPGeneration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.swing.DefaultListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** This Panel contains the controls and fields of a typical 'top' 
 * panel for a personality.
 */
public class PersonalityTopPanel extends TopPanel {
	
    /** Creates new form */
    public PersonalityTopPanel() {
        // initRest adds a listener to namList and uses bGenerateName, so initComponents must run
        // first to create them.
        initComponents();
        initRest();
    }
    private void initComponents() {//GEN-BEGIN:initComponents
        jScrollPane11 = new javax.swing.JScrollPane();
        namList = new javax.swing.JList();
        jPanel1 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        jPanel11 = new javax.swing.JPanel();
        jLabel13 = new javax.swing.JLabel();
        jPanel10 = new javax.swing.JPanel();
        tNameField = new javax.swing.JTextField();
        jPanel9 = new javax.swing.JPanel();
        bGenerateName = new javax.swing.JButton();

        // Left-aligned flow places the list's scroll pane first and the name/button column to its
        // right.
        setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jScrollPane11.setPreferredSize(new java.awt.Dimension(300, 131));
        jScrollPane11.setViewportView(namList);

        add(jScrollPane11);

        // A vertical box stacks the label-and-field block above the button's panel.
        jPanel5.setLayout(new javax.swing.BoxLayout(jPanel5, javax.swing.BoxLayout.Y_AXIS));

        jPanel8.setLayout(new javax.swing.BoxLayout(jPanel8, javax.swing.BoxLayout.Y_AXIS));

        jPanel8.setPreferredSize(new java.awt.Dimension(200, 60));
        jPanel11.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel13.setText("Name:");
        jPanel11.add(jLabel13);

        jPanel8.add(jPanel11);

        tNameField.setMinimumSize(new java.awt.Dimension(200, 20));
        tNameField.setPreferredSize(new java.awt.Dimension(200, 20));
        jPanel10.add(tNameField);

        jPanel8.add(jPanel10);

        jPanel5.add(jPanel8);

        bGenerateName.setText("Generate Name");
        bGenerateName.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bGenerateNameActionPerformed(evt);
            }
        });

        jPanel9.add(bGenerateName);

        jPanel5.add(jPanel9);

        jPanel1.add(jPanel5);

        add(jPanel1);

    }//GEN-END:initComponents

    /**
     * Any RuntimeException from Names is swallowed with a system beep, and the field keeps its
     * previous text.
     */
    private void bGenerateNameActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bGenerateNameActionPerformed
        try {
            tNameField.setText( 
                Names.getInstance().getRandomName());
        } catch ( RuntimeException e1 ) {
            java.awt.Toolkit.getDefaultToolkit().beep();
        }
    }//GEN-LAST:event_bGenerateNameActionPerformed

    private void initRest() {
        populateNameList();
        namList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Selection events fire repeatedly while the user drags; acting only on the final
                // one avoids reloading a file for each intermediate row.
                if (!e.getValueIsAdjusting() ) {// user done dragging
                    // An index of -1 means the selection was cleared, so there is no file to draw
                    // from.
                    if (namList.getSelectedIndex() == -1) {
                        // nothing selected
                        requestFocus();
                        bGenerateName.setEnabled(false);
                        tNameField.setText("");
                    } else {
                        bGenerateName.setEnabled(true);
                        String name = 
                                namList.getSelectedValue().toString();
                        // init must come before getRandomName so that the name is drawn from the
                        // file just selected rather than the previous one.
                        Names.getInstance().init(name);
                        
                        tNameField.setText( 
                            Names.getInstance().getRandomName());
                    }
                }
            }
        });
    }
    
    private void populateNameList() {
		DefaultListModel listModel = new DefaultListModel();
		String[] allNamesFiles = Names.findAllNamesFiles();
		// String sort is case-sensitive natural order, so an entry starting "Z" comes before one
		// starting "a"; an empty array simply yields an empty list.
		Arrays.sort(allNamesFiles);
		
		for (int i=0;i<allNamesFiles.length;i++) 
			listModel.addElement(allNamesFiles[i]);
		namList.setModel(listModel);
	}    
 
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton bGenerateName;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JList namList;
    private javax.swing.JScrollPane jScrollPane11;
    private javax.swing.JTextField tNameField;
    // End of variables declaration//GEN-END:variables
    
    /** Returns the name found in the 'Name' field.
     *  @return The name found in the 'Name' field.
     */
    public String getName() { 
        return tNameField.getText(); 
    }
    
    
    /** Returns the operations.
     * @return currently an empty list
     */
    public ArrayList getOperations() {
    	// The same list instance is returned on every call.
    	return effectsAL;
    }
    
    public void setTables(HashMap tables) {
    }
    
    private ArrayList effectsAL = new ArrayList();
}
