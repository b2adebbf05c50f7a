/*
 * Panel that paints a grid or dot pattern over a white fill. On each paint it builds a new
 * off-screen image the size of the panel and draws the pattern into it, spaced by the gap given at
 * construction. It then copies that image onto the screen graphics. The type string "SQUER" gives
 * light grey squares, "DOT" gives small black dots, and any other value leaves only the white
 * fill.
 */
package org.zennevik.modeling;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class BackgroundPanel extends JPanel {

	private BufferedImage background;
	String backgroundType;
	int gap = 0;
	public BackgroundPanel(String backgroundType,int gap) {
		this.backgroundType= backgroundType;
		this.gap = gap;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);

		background = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_ARGB);

		Graphics2D g2d = background.createGraphics();
		g2d.setColor(Color.WHITE);
		if("SQUER".equals(backgroundType)){
		g2d.fillRect(0, 0, getWidth(), getHeight());
		g2d.setColor(new Color(218,220,221));
		}else{
		g2d.fillRect(0, 0, getWidth(), getHeight());
		g2d.setColor(Color.BLACK);
		}
		// The gap is the loop step, so it must be positive; for a panel 100 wide and a gap of 20,
		// columns start at x 0, 20, 40, 60 and 80.
		for (int i = 0; i < background.getWidth(); i+=gap) {
			for (int j = 0; j < background.getHeight(); j+=gap) {
				if("SQUER".equals(backgroundType))
				g2d.drawRect(i, j, gap, gap);
				if("DOT".equals(backgroundType))
				g2d.drawOval(i, j, 1, 1);
			}
		}
		g2d.dispose();

		Graphics2D g2d1 = (Graphics2D) g.create();
		// The image always matches the panel size, so both offsets work out to zero.
		int x = (getWidth() - background.getWidth()) / 2;
		int y = (getHeight() - background.getHeight()) / 2;
		g2d1.drawImage(background, x, y, this);
		g2d1.setBackground(Color.WHITE);
		g2d1.dispose();
	}

}
