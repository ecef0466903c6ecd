/** Stand-in for the maker's own UI library (general.smart, not public): radioservice.Audio, one entry of a radio play list. */
package general.smart.uicompotent.radioservice;

public class Audio {

    private long id;

    private String title;

    private String pic;

    /** Stream or file address handed to the player. */
    private String path;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
