package oracle.spatial.network.editor;

/**
 * This class captures the mapping between the device
 * and world coordinate systems.
 * 
 * In this class, the width and height of the device is in terms of
 * pixels and the width and height of the world is in terms of
 * some user-defined units of measure. It is assumed that the
 * aspect ratio of the device is the same as the world.
 */
 class Viewport {

     /**
      * World y grows upward: y is the top edge and the bottom is y - height, while device y counts
      * down from 0. The world box is then widened or heightened to match the device aspect ratio;
      * all sizes are expected to be positive.
      */
     Viewport(double x, double y, double width, double height, 
	      int deviceWidth, int deviceHeight) 
     {
	 this.deviceWidth = deviceWidth;
	 this.deviceHeight = deviceHeight;
	 this.x = x;
	 this.y = y;
	 this.width = width;
	 this.height = height;			

	 adjustWorldViewportToMatchDeviceAspectRatio();
     }

     private void adjustWorldViewportToMatchDeviceAspectRatio() 
     {
	 double deviceAspect = (double)deviceWidth / (double)deviceHeight;
	 double worldAspect = width / height;
	 
	 // Pads the short dimension, split evenly on both sides so the centre stays put. Example:
	 // device 200x100, world 100x100 gives dw = (20000 - 10000) / 100 = 100, so x moves left 50
	 // and width becomes 200.
	 if (worldAspect < deviceAspect) {
	     double dw = (deviceWidth * height - deviceHeight * width) 
		 / (double)deviceHeight;
	     x -= dw / 2.0;
	     width += dw;
	 }
	 else if (worldAspect > deviceAspect) {
	     double dh = (deviceHeight * width - deviceWidth * height)
		 / (double)deviceWidth;
	     // Since y is the top edge, adding half of dh raises the top while the bottom drops by the
	     // other half.
	     y += dh / 2.0;
	     height += dh;
	 }
     }

     /**
      * Keeps world units per pixel and the top-left corner fixed, so a larger device shows more
      * world instead of zooming. Example: width 100 over 200 pixels is 0.5 per pixel; going to 300
      * pixels gives width 150.
      */
     public void resizeDevice(int newWidth, int newHeight) {
	 int oldWidth = deviceWidth;
	 int oldHeight = deviceHeight;
     

	 double dDeviceWidth = newWidth - oldWidth;
	 double dDeviceHeight = newHeight - oldHeight;
	 double dWorldWidth = width / (double)oldWidth * dDeviceWidth;
	 double dWorldHeight = height / (double)oldHeight * dDeviceHeight;

	 width = width + dWorldWidth;
	 height = height + dWorldHeight;
	 deviceWidth = newWidth;
	 deviceHeight = newHeight;
     }

     public double deviceXToWorldX(int deviceX) 
     {
	 double p = (double)deviceX / (double)deviceWidth;
	 return x + p * width;
     }

     public double deviceYToWorldY(int deviceY) 
     {
	 double p = (double)deviceY / (double)deviceHeight;
	 return y - p * height;
     }

     public int worldXToDeviceX(double worldX) 
     {
	 double p = (worldX - x) / width;
	 return (int)Math.round(p * deviceWidth);
     }

     public int worldYToDeviceY(double worldY) 
     {
	 double p = (y - worldY) / height;
	 return (int)Math.round(p * deviceHeight);
     }

     /**
      * This method zooms in or out of the center of the viewport based
      * on the specified factor.
      *
      * @param factor the zoom factor. A value less 
      *     than 1.0 will zoom in to the viewport's center. A value 
      *     greater than 1.0 will zoom out of the viewport's center. A
      *     value less than or equal to 0 will cause no operation.
      */
     public void zoom(double factor) 
     {
	 if (factor <= 0.0) {
	     return;
	 }

	 // Every temporary uses the old width and height, so fields are assigned only afterwards.
	 // Example: width 100, factor 2 gives width 200 and dw 50, so x moves left 50 and the centre
	 // holds.
	 double tempWidth = width * factor;
	 double tempHeight = height * factor;

	 double dw = width * ((factor - 1.0) / 2.0);
	 double dh = height * ((factor - 1.0) / 2.0);

	 double tempX = x - dw;
	 double tempY = y + dh;

	 x = tempX;
	 y = tempY;
	 width = tempWidth;
	 height = tempHeight;
     }

     /**
      * Factor is a fraction of the current extent; up raises y.
      */
     public void panUpLeft(double factor) 
     {
	 x -= factor * width;
	 y += factor * height;
     }

     public void panUp(double factor) 
     {
	 y += factor * height;
     }

     public void panUpRight(double factor) 
     {
	 x += factor * width;
	 y += factor * height;
     }

     public void panLeft(double factor) 
     {
	 x -= factor * width;
     }

     public void panRight(double factor) 
     {
	 x += factor * width;
     }

     public void panDownLeft(double factor) 
     {
	 x -= factor * width;
	 y -= factor * height;
     }

     public void panDown(double factor) 
     {
	 y -= factor * height;
     }

     public void panDownRight(double factor) 
     {
	 x += factor * width;
	 y -= factor * height;
     }

     public MBH2D toMBH2D() {
	 double minX = x;
	 double maxX = x + width;
	 double minY = y - height;
	 double maxY = y;
	 return new MBH2D(minX, maxX, minY, maxY);
     }

     public boolean contains(double worldX, double worldY) {
	 return ((worldX >= x) && (worldX <= x + width) &&
		 (worldY <= y) && (worldY >= y - height));
     }

     /**
      * Grows only the side the point lies beyond, then restores the aspect ratio, which only
      * enlarges the box, so the point stays inside.
      */
     public boolean extend(double worldX, double worldY) {
	 boolean changed = false;

	 if (worldX > x + width) {
	     double d = worldX - (x + width);
	     width += d;
	     changed = true;
	 }
	 else if (worldX < x) {
	     double d = x - worldX;
	     x -= d;
	     width += d;
	     changed = true;
	 }
	 if (worldY > y) {
	     double d = worldY - y;
	     y += d;
	     height += d;
	     changed = true;
	 }
	 else if (worldY < y - height) {
	     double d = (y - height) - worldY;
	     height += d;
	     changed = true;
	 }

	 if (changed) {
	     adjustWorldViewportToMatchDeviceAspectRatio();
	 }

	 return changed;
     }

     /**
      * Extends this viewport (i.e., enlarges this viewport) to contain
      * the specified MBH2D. 
      * 
      * @param mbh the MBH2D.
      * @return <code>true</code> if the viewport was extended, <code>false</code> otherwise.
      */
     public boolean extend(MBH2D mbh) {
	 // Covering two opposite corners covers the whole axis-aligned box.
	 boolean changed1 = extend(mbh.getMinX(), mbh.getMinY());
	 boolean changed2 = extend(mbh.getMaxX(), mbh.getMaxY());
	 return (changed1 || changed2);
     }

     // Device dimensions
     private int deviceWidth, deviceHeight;

     // Left x, top y, width and height of the world that
     // appears in the device.
     private double x, y, width, height;
     
}
