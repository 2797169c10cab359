package zoom;

public abstract class ResourceIds {

    public static final int[] TouchImageView = new int[]{
            2130970171
    };

}
