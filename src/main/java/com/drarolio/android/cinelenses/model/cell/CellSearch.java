/*
 * Search result item holding either a serie or a lens, chosen by type, with a selection flag that
 * is only stored. compareTo decides a TYPE_SERIE/TYPE_LENS pair by type alone, with the serie
 * first. Serie cells sort by serie order and then by name. Lens cells sort by first manufacturer,
 * then by mark, or by serie name when the public order field equals TYPE_LENS_SHOP, then by focal
 * minimum size and finally by focal name. Each key passes to the next only on a tie, and each key
 * has its own rule for missing values.
 */
package com.drarolio.android.cinelenses.model.cell;

import androidx.annotation.NonNull;

import com.drarolio.android.cinelenses.model.Lens;
import com.drarolio.android.cinelenses.model.Marks;
import com.drarolio.android.cinelenses.model.Serie;

/**
 *    Search result cell. It holds a Serie or a Lens depending
 *    on the type variable.
 */
public class CellSearch implements Comparable<CellSearch> {
    public static final int TYPE_SERIE = 0;
    public static final int TYPE_LENS = 1;
    /**
     * compareTo does not use this as a cell type; it compares it against the order field of a lens
     * cell to choose the serie-based lens sort.
     */
    public static final int TYPE_LENS_SHOP = 2;

    private Lens lens;
    private Serie serie;

    private int type;

    /**
     * Stored for callers; compareTo never reads it.
     */
    private boolean isSelected;

    public int order; // TYPE_LENS_SHOP sorts lenses by serie instead of mark

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Serie getSerie() {
        return serie;
    }

    public void setSerie(Serie serie) {
        this.serie = serie;
    }

    public Lens getLens() {
        return lens;
    }

    public void setLens(Lens lens) {
        this.lens = lens;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int compareTo(@NonNull CellSearch otherCell) {
        // A lens cell sorts after a serie cell whatever their contents, and a serie cell before a
        // lens cell.
        if (this.type == TYPE_LENS && otherCell.getType() == TYPE_SERIE) {
            return 1;
        } else if (this.type == TYPE_SERIE && otherCell.getType() == TYPE_LENS) {
            return -1;
        } else if(this.type == TYPE_LENS) {
            // Only this cell's order field is read, and the other cell is compared by the same
            // rule whatever its own order is.
            if(order == TYPE_LENS_SHOP) {
                return compareToLensShop(otherCell);
            } else {
                return compareToLens(otherCell);
            }
        } else { // TYPE_SERIE
            // Reached for TYPE_SERIE and for every other type value except TYPE_LENS,
            // TYPE_LENS_SHOP included.
            return compareToSerie(otherCell);
        }
    }

    private int compareToLensShop(CellSearch otherCellLens) {
        //Lens, Manufacture
        int compare = 0;
        // Any exception in this chain, such as from an empty manufacturers list or a null lens, is
        // swallowed and leaves compare at 0, so the next key decides.
        try {
            compare = getLens().getManufacturers().get(0).compareTo(otherCellLens.getLens().getManufacturers().get(0));
        } catch (Exception e) {}

        if (compare == 0) {
            //Lens, Serie
            compare = compareToSerie(getLens().getSerie(), otherCellLens.getLens().getSerie());
            if (compare != 0) {
                return compare;
            } else {
                //Lens, focal.minSize
                if ((getLens() == null || getLens().getFocal() == null) &&
                        (otherCellLens.getLens() == null || otherCellLens.getLens().getFocal() == null)) {
                    return 0;
                }

                if (getLens() == null || getLens().getFocal() == null) {
                    return -1;
                }

                if (otherCellLens.getLens() == null || otherCellLens.getLens().getFocal() == null) {
                    return 1;
                }

                // A null minimum size counts as -1. For example, a lens with no size against one
                // of 18.0 compares -1 with 18.0 and sorts first.
                double minSizeThis = -1;
                if (getLens().getFocal().getMinSize() != null) {
                    minSizeThis = getLens().getFocal().getMinSize();
                }
                double minSizeOther = -1;
                if (otherCellLens.getLens().getFocal().getMinSize() != null) {
                    minSizeOther = otherCellLens.getLens().getFocal().getMinSize();
                }
                int compareMinSize = Double.valueOf(minSizeThis).compareTo(minSizeOther);
                // Equal sizes, including two missing ones, pass to the focal name, where a missing
                // name sorts first.
                if(compareMinSize == 0) {
                    //Lens, Focal
                    if (getLens().getFocal().getName() == null && otherCellLens.getLens().getFocal().getName() == null) {
                        return 0;
                    }

                    if (getLens().getFocal().getName() == null) {
                        return -1;
                    }

                    if (otherCellLens.getLens().getFocal().getName() == null) {
                        return 1;
                    }

                    compare = getLens().getFocal().getName().compareTo(otherCellLens.getLens().getFocal().getName());
                } else {
                    return compareMinSize;
                }
            }
        }

        // Reached with the manufacturer result when the manufacturers differ, or with the focal
        // name result when all earlier keys tied.
        return compare;
    }

    private int compareToLens(CellSearch otherCellLens) {
        //Lens, Manufacture
        int compare = 0;
        try {
            // As in compareToLensShop, a failed manufacturer lookup counts as equal manufacturers.
            compare = getLens().getManufacturers().get(0).compareTo(otherCellLens.getLens().getManufacturers().get(0));
        } catch (Exception e) {}

        if (compare == 0) {
            //Lens, Mark
            compare = compareToMark(getLens().getMark(), otherCellLens.getLens().getMark());
            if (compare != 0) {
                return compare;
            } else {
                //Lens, focal.minSize
                if ((getLens() == null || getLens().getFocal() == null) &&
                        (otherCellLens.getLens() == null || otherCellLens.getLens().getFocal() == null)) {
                    return 0;
                }

                if (getLens() == null || getLens().getFocal() == null) {
                    return -1;
                }

                if (otherCellLens.getLens() == null || otherCellLens.getLens().getFocal() == null) {
                    return 1;
                }

                // Missing minimum sizes become -1 here too, so lenses without a size sort before
                // lenses with a size of zero or more.
                double minSizeThis = -1;
                if (getLens().getFocal().getMinSize() != null) {
                    minSizeThis = getLens().getFocal().getMinSize();
                }
                double minSizeOther = -1;
                if (otherCellLens.getLens().getFocal().getMinSize() != null) {
                    minSizeOther = otherCellLens.getLens().getFocal().getMinSize();
                }
                int compareMinSize = Double.valueOf(minSizeThis).compareTo(minSizeOther);
                if(compareMinSize == 0) {
                    //Lens, Focal
                    if (getLens().getFocal().getName() == null && otherCellLens.getLens().getFocal().getName() == null) {
                        return 0;
                    }

                    if (getLens().getFocal().getName() == null) {
                        return -1;
                    }

                    if (otherCellLens.getLens().getFocal().getName() == null) {
                        return 1;
                    }

                    compare = getLens().getFocal().getName().compareTo(otherCellLens.getLens().getFocal().getName());
                } else {
                    return compareMinSize;
                }
            }
        }

        return compare;
    }

    /**
     * thizMark is dereferenced and must be non-null; otherMark may be null. If neither has a web
     * value, names decide. If only this one lacks web, this sorts first. If only the other lacks
     * web, this sorts after.
     */
    public int compareToMark(@NonNull Marks thizMark, @NonNull Marks otherMark) {
        if (thizMark.getWeb() == null &&
                (otherMark == null || otherMark.getWeb() == null)) {
            return compareToMarksWithName(thizMark, otherMark);
        } else if (thizMark.getWeb() == null) {
            return -1;
        } else if (otherMark != null && otherMark.getWeb() != null) {
            int otherOrder = -1;
            int thisOrder = -1;
            try {
                // The web string is trimmed before parsing, so " 3" becomes 3. An unparsable
                // string keeps -1 and sorts before any parsed value of zero or more.
                thisOrder = Integer.valueOf(thizMark.getWeb().trim());
            } catch (Exception e) {
            }
            try {
                otherOrder = Integer.valueOf(otherMark.getWeb().trim());
            } catch (Exception e) {
            }
            // The numeric comparison puts "2" before "10", and equal numbers pass to the names.
            int compareOrder =  Integer.valueOf(thisOrder).compareTo(otherOrder);
            if (compareOrder == 0) {
                return compareToMarksWithName(thizMark, otherMark);
            } else {
                return compareOrder;
            }
        }
        // Reached only when this mark has a web value and the other mark is null or has none.
        return 1;
    }

    private int compareToMarksWithName(@NonNull Marks thizMark, Marks otherMark) {

        // Two missing names are equal; this missing name alone sorts first.
        if (thizMark.getName() == null && (otherMark == null || otherMark.getName() == null)) {
            return 0;
        }

        if (thizMark.getName() == null) {
            return -1;
        }

        if (otherMark == null || otherMark.getName() == null) {
            return 1;
        }

        return thizMark.getName().compareTo(otherMark.getName());
    }

    private int compareToSerie(Serie thisSerie, Serie otherSerie) {

        // Two series without a name are equal. Otherwise the other serie is checked first. Its
        // name is compared against this one, which gives descending order: "B" sorts before "A".
        if ((otherSerie == null || otherSerie.getName() == null) && (thisSerie == null || thisSerie.getName() == null)) {
            return 0;
        }

        if (otherSerie == null || otherSerie.getName() == null) {
            return -1;
        }

        if (thisSerie == null || thisSerie.getName() == null) {
            return 1;
        }

        return otherSerie.getName().compareTo(thisSerie.getName());
    }

    private int compareToSerie(CellSearch otherCellSerie) {

        // A serie without an order sorts first. Two missing orders, or two equal orders, are
        // decided by serie name.
        if ((getSerie() == null || getSerie().getOrder() == null) &&
                (otherCellSerie.getSerie() == null || otherCellSerie.getSerie().getOrder() == null)) {

            return compareToSerieWithName(otherCellSerie);
        }

        if (getSerie() == null || getSerie().getOrder() == null ) {
            return -1;
        }

        if (otherCellSerie.getSerie() == null || otherCellSerie.getSerie().getOrder() == null) {
            return 1;
        }

        int compareOrder = getSerie().getOrder().compareTo(otherCellSerie.getSerie().getOrder());
        if(compareOrder == 0) {
            return compareToSerieWithName(otherCellSerie);
        } else {
            return compareOrder;
        }
    }

    private int compareToSerieWithName(CellSearch otherCellSerie) {
        // A missing serie name sorts first; two missing names are equal.
        if ((getSerie() == null || getSerie().getName() == null) &&
                (otherCellSerie.getSerie() == null || otherCellSerie.getSerie().getName() == null)) {
            return 0;
        }

        if (getSerie() == null || getSerie().getName() == null) {
            return -1;
        }

        if (otherCellSerie.getSerie() == null || otherCellSerie.getSerie().getName() == null) {
            return 1;
        }

        return getSerie().getName().compareTo(otherCellSerie.getSerie().getName());
    }

}
