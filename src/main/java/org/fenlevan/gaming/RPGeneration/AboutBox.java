/*
 * Builds the Help > About dialog: the program name and given version in a padded label at the
 * centre, and a Close button at the south that disposes the dialog.
 */
package org.fenlevan.gaming.RPGeneration;

import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Help > About: the program's name and version, and a button that closes the box.
 */
public class AboutBox extends JDialog
{
  public AboutBox(Frame parent, boolean modal, String version)
  {
    super(parent, "About RPGeneration", modal);
    JLabel label = new JLabel("RPGeneration " + version);
    label.setBorder(BorderFactory.createEmptyBorder(20, 40, 10, 40));
    getContentPane().add(label, "Center");

    JButton bClose = new JButton("Close");
    bClose.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
      }
    });
    JPanel buttonPanel = new JPanel(new FlowLayout());
    buttonPanel.add(bClose);
    getContentPane().add(buttonPanel, "South");

    // pack sizes the dialog to its label and button first, because setLocationRelativeTo centres
    // it on the parent by its current size.
    pack();
    setLocationRelativeTo(parent);
  }
}
