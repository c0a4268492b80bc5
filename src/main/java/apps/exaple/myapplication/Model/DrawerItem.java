/*
 * Holds an int image value and a name string, each read and written through its own getter and
 * setter; they start as 0 and null.
 */
package apps.exaple.myapplication.Model;

public class DrawerItem {
    private int image;
    private String itemName;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
