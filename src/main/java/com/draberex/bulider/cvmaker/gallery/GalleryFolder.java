package com.draberex.bulider.cvmaker.gallery;

/**
 * One image folder of the device (a MediaStore bucket), or one image of a folder when only path is
 * set.
 */
public class GalleryFolder {
    /**
     * The folder's directory, which keys the folder map.
     */
    public String key;
    public String name;
    /**
     * Number of images in the folder.
     */
    public int count;
    /**
     * File path of an image: the folder's thumbnail, or the image itself.
     */
    public String path;
    public String bucketId;
}
