/*
 * Renders the Mandelbrot set in a Swing panel by escape-time iteration, mapping each pixel to a
 * complex point around the centre (xo, yo) with spacing pas. paint calls init on its first run and
 * whenever the panel size changes, which resets the view and draws a new random palette. A mouse
 * press recentres on the clicked point and doubles the zoom, and the button resets view and
 * palette; both then repaint.
 */
import java.awt.Button;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Random;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class mandelb extends JPanel
             implements MouseListener, ActionListener {

	static final long serialVersionUID = 200418L;
	int xmax, ymax, Niter, NCouleur, x, y, n, nm1;
	double Zoom, Rayon2, xo, yo, pas;
	int TCouleur[][];
	Random random;
	double Cy, Cx, Zx, Zy, Z;
	
        TextField mult;
        Button nt;

	public mandelb() {	
		setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
                NCouleur = 256;
		Niter = 256;
		add(mult=new TextField("x 1",10));
		Font font=new Font("Helvetica", Font.PLAIN, 10);
		mult.setFont(font);
		mult.setBackground(Color.black);
		mult.setForeground(Color.white);
		add(nt=new Button("Nouveau tracé"));
		nt.setFont(font);
		nt.addActionListener(this);
		addMouseListener(this);
		setBackground(Color.black);
	}
	public void init() {
		xo=0;
		yo=0;
		Rayon2=4;
                Zoom=1;
		// Rayon2 / Zoom is spread across the larger dimension: at 600 pixels and zoom 1, pas =
		// 4/600, so the view spans -2 to 2.
		pas = Rayon2 / Zoom / (xmax>ymax?xmax:ymax);
		mult.setText("x 1");
		TCouleur = new int[Niter][3];
		random = new Random();
		// Points that never escape are drawn in black
		TCouleur[Niter-1][0]=TCouleur[Niter-1][1]=TCouleur[Niter-1][2]=0;
		for(n=0; n<Niter-1; n++) {
			TCouleur[n][0] = Math.abs(random.nextInt()) % NCouleur;
			TCouleur[n][1] = Math.abs(random.nextInt()) % NCouleur;
			TCouleur[n][2] = Math.abs(random.nextInt()) % NCouleur;
		}
	}
        @Override
	public void update(Graphics g) {
		paint(g);
	}
        @Override
	public void paint(Graphics g) {
		if (xmax != this.getWidth() || ymax != this.getHeight()) {
			xmax = this.getWidth();
			ymax = this.getHeight();
			init();
		}
		// Each paint draws every row: Swing may have painted over the panel since the last one.
		for (y=0, Cy = yo - ymax * pas / 2; y<ymax; y++) {
			Cx = xo - xmax * pas / 2;
			for (x=0; x<xmax; x++) {
				Zy=0; Zx=0;
				// At least one iteration always runs because z starts at 0, so n ends between 1
				// and Niter and nm1 is a valid palette index; n = Niter means the point never
				// escaped.
				for (n=0; Zx*Zx+Zy*Zy<Rayon2 & n < Niter; n++) {
					Z = Zx*Zx - Zy*Zy + Cx;
					Zy = 2*Zx*Zy + Cy;
					Zx = Z;
				}
				nm1 = n-1;
				g.setColor(new Color(TCouleur[nm1][0], TCouleur[nm1][1], TCouleur[nm1][2]));
				g.drawLine(x, y, x, y);
				Cx += pas;
			}
			Cy += pas;
		}
	}
        @Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource()==nt) {
			init();
		}
		repaint();
	}
        @Override
	public void mousePressed(MouseEvent e) {
		// The click's pixel offset from the centre times the old step moves the centre: clicking
		// at x = 450 in a 600-wide view at pas = 4/600 adds 1 to xo.
		xo += pas * (e.getX() - xmax / 2.0);
		yo += pas * (e.getY() - ymax / 2.0);
		Zoom *= 2;
	        pas = Rayon2 / Zoom / (xmax>ymax?xmax:ymax);
		mult.setText("x " + (int)Zoom);
		repaint();
	}
        @Override
	public void mouseReleased(MouseEvent e) {
	}
        @Override
	public void mouseClicked(MouseEvent e){
	}
        @Override
	public void mouseEntered(MouseEvent e){
	}
        @Override
	public void mouseExited(MouseEvent e){
	}

	public static void main(String[] args) {
		int width = 600;
	    int height = 600;
	    
	    mandelb lmandelb = new mandelb();
	    JFrame frame = new JFrame("Ensemble de Mandelbrot");
	   
	    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	    
	    frame.add(lmandelb);
	    frame.setSize(width, height);
	    frame.setVisible(true);
	}
}
