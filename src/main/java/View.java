/*
 * Frames a drawing panel, which gets all spare space, above a description label that can show HTML
 * text.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;

public class View extends JComponent {

    Font boldFont = new Font("SansSerif", Font.BOLD, 12);
    Font plainFont = new Font("SansSerif", Font.PLAIN, 12);

    JLabel descriptionLabel;

    private DrawingPanel pnlD;

    public View(DrawingPanel pnlD) {

        this.pnlD = pnlD;

        descriptionLabel = new JLabel();
        descriptionLabel.setFont(plainFont);
        int fontHeight = plainFont.getSize();
        descriptionLabel.setText("");
        // The preferred height is five 12-point lines, 60 pixels; the zero width keeps the label
        // from widening the view, and fill BOTH stretches it across.
        descriptionLabel.setPreferredSize(new Dimension(0, 5 * fontHeight));

        setBorder(BorderFactory.createEtchedBorder());
        setBackground(Color.white);
        setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1;
        // The panel's weighty of 1 against the label's 0 gives all extra height to the drawing.
        constraints.weighty = 1;
        constraints.gridx = 0;
        constraints.gridy = 0;
        add(pnlD, constraints);
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.insets = new Insets(5, 5, 5, 5);
        add(descriptionLabel, constraints);
    }

    public void setDescription(String s) {
        descriptionLabel.setText(s);
    }
}
