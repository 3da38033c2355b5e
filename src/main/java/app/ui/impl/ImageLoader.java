/*
 * Builds an AWT image from an Image, raw bytes, a URL or a class resource, and registers it with a
 * MediaTracker so callers can poll its state. Each registered image takes the next id from a
 * per-instance counter. isLoaded and isError query the tracker by that id and report false
 * whenever no image is held. Toolkit images load in the background, so callers poll isLoaded
 * rather than expect pixels as soon as a setter returns.
 */
package app.ui.impl;

import app.util.ByteUtils;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Toolkit;
import java.io.IOException;
import java.net.URL;

public class ImageLoader implements StyleProvider
{
    /**
     * MediaTracker requires a Component, and an unused Panel serves.
     */
    private MediaTracker tracker = new MediaTracker(new Panel());
    private Image        image;
    private Toolkit      toolkit = Toolkit.getDefaultToolkit();
    private int          imageId;
    /**
     * Ids start at 0 for each instance; -1 marks the absence of a tracked image.
     */
    private int          nextId = 0;

    public ImageLoader()
    {
        this((Image)null);
    }

    public ImageLoader(Image image)
    {
        setImage(image);
    }

    public ImageLoader(byte data[])
    {
        setImageBytes(data);
    }

    public ImageLoader(String url)
    {
        loadFromResource(url);
    }

    public Image getImage()
    {
        return(image);
    }

    public void setImage(Image image)
    {
        this.image = image;
        imageId = trackImage(this.image);
    }

    public void setImageBytes(byte data[])
    {
        if(data != null)
        {
            image   = toolkit.createImage(data);
            imageId = trackImage(image);
        }
        else
        {
            // imageId keeps its old value, but isLoaded and isError still report false because
            // they also require a non-null image.
            image = null;
        }
    }

    public void loadFromUrl(URL url)
    {
        loadFromUrlOptions(url,true);
    }

    public void loadFromUrlOptions(URL url,boolean useToolkit)
    {
        // False reads all bytes through ByteUtils and builds the image from them, clearing it on
        // IOException. True passes the URL straight to the toolkit.
        if(!useToolkit)
        {
            try
            {
                setImageBytes(ByteUtils.readAll(url.openStream()));
            }
            catch(IOException e)
            {
                image = null;
            }
        }
        else
        {
            imageId = trackImage(image = toolkit.getImage(url));
        }
    }

    public void loadFromResource(String name)
    {
        // Class.getResource resolves a name without a leading slash against the runtime class's
        // package.
        loadFromUrl(this.getClass().getResource(name));
    }

    // Registers the image with the tracker; returns its id, or -1 for no image
    private int trackImage(Image image)
    {
        int val = -1;

        if(image == null)
        {
            return(val);
        }

        // The lock keeps concurrent registrations on distinct ids: the first image gets 0, the
        // next 1.
        synchronized(tracker)
        {
            val=nextId++;
        }

        tracker.addImage(image,val);
        // Passing true starts loading without waiting for it to finish.
        tracker.checkID(val,true);

        return(val);
    }

    public boolean isLoaded()
    {
        boolean rval = false;

        // Guard against querying the tracker with -1 or for an image that was cleared.
        if(imageId != -1 && image != null)
        {
            rval = tracker.checkID(imageId);
        }

        return(rval);
    }

    public boolean isError()
    {
        boolean rval = false;

        if(imageId != -1 && image != null)
        {
            rval = tracker.isErrorID(imageId);
        }

        return(rval);
    }
}
