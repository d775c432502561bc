/*
 * Tests the mandelb panel by painting it off screen into an RGB image and reading back pixels and
 * its public fields. The panel helper sizes a fresh panel and paints it once before returning, and
 * press sends a synthetic mouse press straight to the panel. The tests cover the window that main
 * opens, recentring and zooming on a press, restarting with new colours, and refitting after a
 * resize.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class mandelbTest {

	/**
	 * The image takes the panel's current size, so the panel needs a non-zero width and height
	 * before this is called.
	 */
	static BufferedImage paint(mandelb panel) {
		BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
		panel.paint(image.getGraphics());
		return image;
	}

	static mandelb panel(int width, int height) {
		mandelb panel = new mandelb();
		panel.setSize(width, height);
		paint(panel);
		return panel;
	}

	static void press(mandelb panel, int x, int y) {
		panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
	}

	@Test
	public void startOpensTheWindowAndDrawsTheSetAtEachPaint() throws Exception {
		mandelb.main(new String[0]);
		// The frame is found by visibility and title, and get() throws if no open frame matches.
		JFrame frame = (JFrame) Arrays.stream(Frame.getFrames())
				.filter(f -> f.isVisible() && f.getTitle().equals("Ensemble de Mandelbrot")).findFirst().get();
		try {
			mandelb panel = (mandelb) frame.getContentPane().getComponent(0);
			assertEquals("x 1", panel.mult.getText());
			// Painting runs on the event dispatch thread, and is done twice so that the checks
			// also hold on a repeat paint.
			SwingUtilities.invokeAndWait(() -> {
				for (int i = 0; i < 2; i++) {
					BufferedImage image = paint(panel);
					assertEquals(Color.black.getRGB(), image.getRGB(panel.getWidth() / 2, panel.getHeight() / 2));
					int[] escaped = panel.TCouleur[0];
					assertEquals(new Color(escaped[0], escaped[1], escaped[2]).getRGB(), image.getRGB(0, 0));
				}
			});
		} finally {
			frame.dispose();
		}
	}

	@Test
	public void pressRecentresOnThePointAndDoublesTheZoom() {
		mandelb panel = panel(600, 600);
		double pas = panel.pas;
		int clicked = paint(panel).getRGB(450, 150);
		press(panel, 450, 150);
		// On a 600 by 600 panel the centre is (300, 300), so a press at (450, 150) lies 150 pixels
		// right and 150 up, giving xo = 150·pas and yo = -150·pas with the old pas.
		assertEquals(pas * 150, panel.xo, 1e-12);
		assertEquals(pas * -150, panel.yo, 1e-12);
		assertEquals(2, panel.Zoom, 0);
		assertEquals(pas / 2, panel.pas, 0);
		assertEquals("x 2", panel.mult.getText());
		// The colour painted at the pressed pixel before the press is now painted at the centre.
		assertEquals(clicked, paint(panel).getRGB(300, 300));
		press(panel, 300, 300);
		assertEquals("x 4", panel.mult.getText());
	}

	@Test
	public void newDrawingButtonAloneRestartsWithNewColours() {
		mandelb panel = panel(600, 600);
		int[][] colours = panel.TCouleur;
		press(panel, 450, 150);
		// An action whose source is mult leaves the zoom at 2.
		panel.actionPerformed(new ActionEvent(panel.mult, ActionEvent.ACTION_PERFORMED, "x 2"));
		assertEquals(2, panel.Zoom, 0);
		panel.nt.dispatchEvent(new ActionEvent(panel.nt, ActionEvent.ACTION_PERFORMED, "Nouveau tracé"));
		assertEquals(1, panel.Zoom, 0);
		assertEquals(0, panel.xo, 0);
		assertEquals(0, panel.yo, 0);
		assertEquals("x 1", panel.mult.getText());
		assertFalse(Arrays.deepEquals(colours, panel.TCouleur));
	}

	@Test
	public void resizeRefitsTheLargerSideAndStartsAgain() {
		mandelb panel = panel(600, 600);
		press(panel, 450, 150);
		panel.setSize(800, 400);
		paint(panel);
		// After the resize to 800 by 400, 4 is divided by the larger side, 800, giving pas =
		// 0.005.
		assertEquals(4.0 / 800, panel.pas, 0);
		assertEquals(1, panel.Zoom, 0);
		assertEquals(0, panel.xo, 0);
		assertEquals("x 1", panel.mult.getText());
	}
}
