/*
 * A plain value holder with no setters, built once per entry by Dashbaord from three parallel
 * resource arrays and read by both app lists.
 */
package norvania.photoeffcts.model;

/**
 * One of the maker's apps: a title, a thumbnail (a drawable id, handed to Glide) and a store link.
 */
public class AppItem {
    private String title;
    private int thumbnail;
    private String link;

    public AppItem(String title, int thumbnail, String link) {
        this.title = title;
        this.thumbnail = thumbnail;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public int getThumbnail() {
        return thumbnail;
    }

    public String getLink() {
        return link;
    }
}
