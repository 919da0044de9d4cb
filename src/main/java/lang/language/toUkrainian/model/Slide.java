package lang.language.toUkrainian.model;

import java.util.List;

/** A slide set: the image URLs and, at the same indexes, the links they open. */
public class Slide {
    private List<String> imageUrls;
    private List<String> links;

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public List<String> getLinks() {
        return links;
    }
}
