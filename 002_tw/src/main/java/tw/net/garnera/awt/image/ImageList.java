/*
 * Cuts one image into equal tiles of the given width and height and keeps them in row-major order.
 * The constructor blocks until the source image is loaded and draws it into an ARGB buffer. It
 * waits again, then slices the buffer with createSubImage. After that the getters only read the
 * prepared list. Every wait goes through waitForImage, which uses the MediaTracker built on the
 * private ThisComponent.
 */
package tw.net.garnera.awt.image;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public class ImageList {

    /*
     * private list parameters
     */
    private BufferedImage bufImage = null;
    private int width = 0;
    private int height = 0;
    private int imgWidth = 0;
    private int imgHeight = 0;
    private int imageCount = 0;
    /**
     * Serves only as the image observer and as the component the MediaTracker is built on.
     */
    private ThisComponent thisComponent = new ThisComponent(this);
    private MediaTracker mt = new MediaTracker(thisComponent);
    private ArrayList images = new ArrayList();

    /**
     * Constructor
     */
    public ImageList(Image image,int width,int height)
    {
        this.width = width;
        this.height = height;
        waitForImage(image);

        // get image parameters
        imgWidth = image.getWidth(thisComponent);
        imgHeight = image.getHeight(thisComponent);
        // Partial tiles at the right and bottom are dropped: a 100x45 image with 20x20 tiles gives
        // 5 * 2 = 10 tiles. A zero width or height throws ArithmeticException.
        imageCount = (imgWidth / width) * (imgHeight / height);

        // create buffered image
        bufImage = new BufferedImage(imgWidth,imgHeight,BufferedImage.TYPE_INT_ARGB);
        bufImage.getGraphics().drawImage(image,0,0,thisComponent);
        waitForImage(bufImage);

        // create sub images
        for (int i = 0; i < imageCount; ++i)
            images.add(createSubImage(i));
    }


    public ImageList(String filename,int width,int height)
    {
        this(Toolkit.getDefaultToolkit().createImage(filename),width,height);
    }


    public ImageList(URL url,int width,int height)
    {
        this(Toolkit.getDefaultToolkit().createImage(url),width,height);
    }


    private Image createSubImage(int index)
    {
        // In that 5-column example, index 7 maps to x = (7 % 5) * 20 = 40 and y = (7 / 5) * 20 =
        // 20.
        int x = (index % (imgWidth / width)) * width;
        int y = (index / (imgWidth / width)) * height;
        Image image = bufImage.getSubimage(x,y,width,height);
        waitForImage(image);
        return(image);
    }


    /**
     * Any exception, including an interrupted wait, is swallowed, and the caller carries on with
     * the image in whatever state it reached.
     */
    private void waitForImage(Image image)
    {
        try {
            mt.addImage(image,0);
            mt.waitForID(0);
            mt.removeImage(image);
        } catch (Exception ignore) {}
    }


    public Image getImage(int index)
    {
        // Only the upper bound is checked; a negative index reaches ArrayList.get and throws.
        if (index >= imageCount) return(null);
        return((Image)images.get(index));
    }


    public int getImageCount()
    {
        return(imageCount);
    }


    public ImageIcon getImageIcon(int index)
    {
        if (index >= imageCount) return(null);
        return(new ImageIcon(getImage(index)));
    }

    /**
     * Component used as image observer and media tracker target
     */
    public static class ThisComponent extends Component {

        private final ImageList imageList;


        public ThisComponent(ImageList imageList)
        {
            this.imageList = imageList;
        }

    } // ThisComponent
}
