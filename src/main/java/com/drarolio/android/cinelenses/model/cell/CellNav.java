/*
 * Navigation list item that can carry a lens type, manufacturer, marks, camera, serie or
 * resolution, plus an order number and five level strings. compareTo picks one comparison from
 * this cell's type, using the NavFragment constants, and that comparison reads the same related
 * object on both cells; the other cell's type is never read. Each comparison has its own rule for
 * where missing objects or names go, and marks and series fall back to names when their order keys
 * tie. Resolution, order and the level strings are only stored and returned here and take no part
 * in sorting.
 */
package com.drarolio.android.cinelenses.model.cell;

import androidx.annotation.NonNull;

import com.drarolio.android.cinelenses.model.Camera;
import com.drarolio.android.cinelenses.model.Manufacture;
import com.drarolio.android.cinelenses.model.Marks;
import com.drarolio.android.cinelenses.model.Resolution;
import com.drarolio.android.cinelenses.model.Serie;
import com.drarolio.android.cinelenses.model.TypeLens;
import com.drarolio.android.cinelenses.view.fragment.NavFragment;

/**
 *    Navigation cell. The type variable decides which
 *    element is used to sort: type of lens, manufacturer,
 *    marks, camera or serie.
 */
public class CellNav implements Comparable<CellNav> {

    /**
     * Read only by the serie comparison, which compareTo uses for any type value that the four
     * earlier checks do not match.
     */
    private Serie serie;
    private Marks marks;

    /**
     * Chooses the comparison in compareTo; only the four NavFragment constants it tests lead to
     * something other than serie sorting.
     */
    private int type;
    private int order;


    private TypeLens typeLens;
    private Manufacture manufacture;
    private Camera camera;
    private Resolution resolution;


    private String level1;
    private String level2;
    private String level3;
    private String level4;
    private String level5;

    public Manufacture getManufacture() {
        return manufacture;
    }

    public void setManufacture(Manufacture manufacture) {
        this.manufacture = manufacture;
    }

    public Camera getCamera() {
        return camera;
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    public Resolution getResolution() {
        return resolution;
    }

    public void setResolution(Resolution resolution) {
        this.resolution = resolution;
    }


    public TypeLens getTypeLens() {
        return typeLens;
    }

    public void setTypeLens(TypeLens typeLens) {
        this.typeLens = typeLens;
    }

    public Marks getMarks() {
        return marks;
    }

    public void setMarks(Marks marks) {
        this.marks = marks;
    }

    public Serie getSerie() {
        return serie;
    }

    public void setSerie(Serie serie) {
        this.serie = serie;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getLevel1() {
        return level1;
    }

    public void setLevel1(String level1) {
        this.level1 = level1;
    }

    public String getLevel2() {
        return level2;
    }

    public void setLevel2(String level2) {
        this.level2 = level2;
    }

    public String getLevel3() {
        return level3;
    }

    public void setLevel3(String level3) {
        this.level3 = level3;
    }

    public String getLevel4() {
        return level4;
    }

    public void setLevel4(String level4) {
        this.level4 = level4;
    }

    public String getLevel5() {
        return level5;
    }

    public void setLevel5(String level5) {
        this.level5 = level5;
    }

    @Override
    public int compareTo(@NonNull CellNav otherCell) {

        // 2: type of lens, 1: manufacturer, 0: marks, 4: camera, otherwise serie
        if (this.type == NavFragment.TYPE_TYPE) {
            return compareToType(otherCell);
        } else if (this.type == NavFragment.TYPE_MANUFACTURE) {
            return compareToManufacture(otherCell);
        } else if (this.type == NavFragment.TYPE_MARKS) {
            return compareToMarks(otherCell);
        } else if (this.type == NavFragment.TYPE_CAMERA) {
            return compareToCamera(otherCell);
        } else {
            // Any type not matched above, including values outside the NavFragment constants,
            // sorts by serie.
            return compareToSerie(otherCell);
        }
    }

    /**
     * If this cell has no type name it sorts after the other, and before it if only the other
     * lacks one. Two without a name count as equal.
     */
    private int compareToType(CellNav otherCellType) {
        if ((getTypeLens() == null || getTypeLens().getName() == null) &&
                (otherCellType.getTypeLens() == null || otherCellType.getTypeLens().getName() == null)) {
            return 0;
        }

        if (getTypeLens() == null || getTypeLens().getName() == null) {
            return 1;
        }

        if (otherCellType.getTypeLens() == null || otherCellType.getTypeLens().getName() == null) {
            return -1;
        }

        int compareStr = getTypeLens().getName().compareTo(otherCellType.getTypeLens().getName());

        // Negating the string comparison gives descending name order: "Zoom".compareTo("Prime") is
        // positive, the negation makes it negative, so "Zoom" sorts before "Prime".
        return compareStr * -1;
    }

    private int compareToCamera(CellNav otherCellCamera) {
        
        // A missing manufacturer name sorts first, so a missing one only on the other side sorts
        // this cell after it. Two missing ones count as equal.
        if ((getCamera() == null || getCamera().getManufacture() == null || getCamera().getManufacture().getName() == null) &&
                (otherCellCamera.getCamera() == null || otherCellCamera.getCamera().getManufacture() == null || otherCellCamera.getCamera().getManufacture().getName() == null)) {
            return 0;
        }

        if (getCamera() == null || getCamera().getManufacture() == null || getCamera().getManufacture().getName() == null) {
            return -1;
        }

        if (otherCellCamera.getCamera() == null || otherCellCamera.getCamera().getManufacture() == null || otherCellCamera.getCamera().getManufacture().getName() == null) {
            return 1;
        }

        int compareStr = getCamera().getManufacture().getName().compareTo(otherCellCamera.getCamera().getManufacture().getName());
        // When the manufacturer names are equal, the camera names decide, so cameras are grouped
        // by manufacturer and listed alphabetically within each group.
        if (compareStr == 0) {
            return getCamera().getName().compareTo(otherCellCamera.getCamera().getName());
        } else {
            return compareStr;
        }
    }

    private int compareToManufacture(CellNav otherCellManufacture) {

        // Same null rule as cameras: this side missing gives before, other side missing gives
        // after, both missing give equal.
        if ((getManufacture() == null || getManufacture().getName() == null) &&
                (otherCellManufacture.getManufacture() == null || otherCellManufacture.getManufacture().getName() == null)) {
            return 0;
        }

        if (getManufacture() == null || getManufacture().getName() == null) {
            return -1;
        }

        if (otherCellManufacture.getManufacture() == null || otherCellManufacture.getManufacture().getName() == null) {
            return 1;
        }

        return getManufacture().getName().compareTo(otherCellManufacture.getManufacture().getName());
    }

    private int compareToMarks(CellNav otherCellMarks) {

        // The web field of Marks is read as a numeric sort key; when neither cell has one, the
        // mark names decide.
        if ((getMarks() == null || getMarks().getWeb() == null) &&
                (otherCellMarks.getMarks() == null || otherCellMarks.getMarks().getWeb() == null)) {
            return compareToMarksWithName(otherCellMarks);
        }

        if (getMarks() == null || getMarks().getWeb() == null) {
            return -1;
        }

        if (otherCellMarks.getMarks() == null || otherCellMarks.getMarks().getWeb() == null) {
            return 1;
        }

        // A web value that does not parse as an integer, such as "abc", keeps -1, so it sorts
        // before any parsed value of zero or more.
        int thisOrder = -1;
        try {
            thisOrder = Integer.valueOf(getMarks().getWeb().trim());
        } catch (Exception e) {

        }

        int otherOrder = -1;
        try {
            otherOrder = Integer.valueOf(otherCellMarks.getMarks().getWeb().trim());
        } catch (Exception e) {

        }

        // Comparing parsed numbers instead of strings puts "2" before "10", where a string
        // comparison would put "10" first. Equal numbers, including two unparsable values, fall
        // back to the names.
        int compareOrder = Integer.valueOf(thisOrder).compareTo(otherOrder);
        if (compareOrder == 0) {
            return compareToMarksWithName(otherCellMarks);
        } else {
            return compareOrder;
        }
    }

    private int compareToMarksWithName(CellNav otherCellMarks) {
        // A missing mark name sorts first; two missing names are equal.
        if ((getMarks() == null || getMarks().getName() == null) &&
                (otherCellMarks.getMarks() == null || otherCellMarks.getMarks().getName() == null)) {
            return 0;
        }

        if (getMarks() == null || getMarks().getName() == null) {
            return -1;
        }

        if (otherCellMarks.getMarks() == null || otherCellMarks.getMarks().getName() == null) {
            return 1;
        }

        return getMarks().getName().compareTo(otherCellMarks.getMarks().getName());
    }

    private int compareToSerie(CellNav otherCellSerie) {

        // Serie order values are compared with their own compareTo. A serie without an order sorts
        // before one with an order, and two without an order are ordered by name.
        if ((getSerie() == null || getSerie().getOrder() == null) &&
                (otherCellSerie.getSerie() == null || otherCellSerie.getSerie().getOrder() == null)) {

            return compareToSerieWithName(otherCellSerie);
        }

        if (getSerie() == null || getSerie().getOrder() == null) {
            return -1;
        }

        if (otherCellSerie.getSerie() == null || otherCellSerie.getSerie().getOrder() == null) {
            return 1;
        }


        int compareOrder = getSerie().getOrder().compareTo(otherCellSerie.getSerie().getOrder());
        if (compareOrder == 0) {
            return compareToSerieWithName(otherCellSerie);
        } else {
            return compareOrder;
        }
    }

    private int compareToSerieWithName(CellNav otherCellSerie) {
        // This cell is checked first, so a missing name here gives -1 even when the other name is
        // also missing. Otherwise a missing name on the other side gives 1, and two names compare
        // alphabetically.
        if (getSerie() == null || getSerie().getName() == null) {
            return -1;
        }

        if (otherCellSerie.getSerie() == null || otherCellSerie.getSerie().getName() == null) {
            return 1;
        }

        return getSerie().getName().compareTo(otherCellSerie.getSerie().getName());
    }
}
