/*
 * Turns a Car into one self-contained HTML string, assembled in a StringBuilder with each table
 * row written through row(). Every text value is HTML-escaped on the way in, a section with no
 * data is left out, and the app name closes the page.
 */
package com.drarolio.android.cinelenses.util;

import android.content.Context;
import android.text.TextUtils;

import com.drarolio.android.cinelenses.R;
import com.drarolio.android.cinelenses.model.Car;
import com.drarolio.android.cinelenses.model.Lens;
import com.drarolio.android.cinelenses.model.Serie;

import java.util.List;

/**
 * Builds the printable HTML page of a selection (a Car): its name, a table of its series and a
 * table of its lenses with their main measures, as the list rows show them.
 */
public class CreateHTMLPrint {

    public static String convertCarToHtml(Context context, Car car) {
        // A null or blank name becomes "Selection"; any other name is trimmed, so "  Set A "
        // prints as "Set A".
        String name = car.getName() != null && !car.getName().trim().isEmpty() ? car.getName().trim() : "Selection";
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><style>"
                + "body{font-family:sans-serif;font-size:12px}table{border-collapse:collapse;width:100%;margin-bottom:16px}"
                + "th,td{border:1px solid #888;padding:4px;text-align:left}th{background:#ddd}</style></head><body>");
        // Escaping keeps markup characters as text; for example, "A&B" is written as "A&amp;B".
        html.append("<h1>").append(TextUtils.htmlEncode(name)).append("</h1>");

        List<Serie> series = car.getSeries();
        // A null or empty series list drops the whole section, heading included; the lens section
        // below follows the same rule.
        if (series != null && !series.isEmpty()) {
            html.append("<h2>Series</h2><table>");
            row(html, "th", "Serie", "Type", "Mark", "Manufacturer");
            for (Serie serie : series) {
                // type, mark and manufacturer come from the serie's first lens, as in the serie rows
                Lens first = serie.getLens() != null && !serie.getLens().isEmpty() ? serie.getLens().get(0) : null;
                // A serie with no lenses, or a first lens missing a field, gets empty cells
                // instead of failing.
                row(html, "td", serie.getName(),
                        first != null && first.getTypeLens() != null ? first.getTypeLens().getName() : null,
                        first != null && first.getMark() != null ? first.getMark().getName() : null,
                        first != null && first.getManufacturer() != null ? first.getManufacturer().getName() : null);
            }
            html.append("</table>");
        }

        List<Lens> lenses = car.getLens();
        if (lenses != null && !lenses.isEmpty()) {
            html.append("<h2>Lenses</h2><table>");
            // These eight headers must match, in order and count, the values passed for each lens
            // below, or cells shift under the wrong column.
            row(html, "th", "Serie", "Focal", "T-Stop", "Min. focus", "Weight", "Length", "Front diameter", "Coverage");
            for (Lens lens : lenses) {
                // Coverage is already text and goes in as is; every other cell is the name of a
                // related object, left empty when that object is null.
                row(html, "td",
                        lens.getSerie() != null ? lens.getSerie().getName() : null,
                        lens.getFocal() != null ? lens.getFocal().getName() : null,
                        lens.getTStop() != null ? lens.getTStop().getName() : null,
                        lens.getMinFocus() != null ? lens.getMinFocus().getName() : null,
                        lens.getWeight() != null ? lens.getWeight().getName() : null,
                        lens.getLength() != null ? lens.getLength().getName() : null,
                        lens.getFrontDiameter() != null ? lens.getFrontDiameter().getName() : null,
                        lens.getCoberture());
            }
            html.append("</table>");
        }

        html.append("<p>").append(TextUtils.htmlEncode(context.getString(R.string.app_name))).append("</p></body></html>");
        return html.toString();
    }

    /**
     * Writes one table row, using the cell tag ("th" or "td") for every value. Each value is
     * escaped and a null gives an empty cell: row(html, "td", "50mm", null) appends
     * <tr><td>50mm</td><td></td></tr>.
     */
    private static void row(StringBuilder html, String cell, String... values) {
        html.append("<tr>");
        for (String value : values) {
            html.append('<').append(cell).append('>')
                    .append(value != null ? TextUtils.htmlEncode(value) : "")
                    .append("</").append(cell).append('>');
        }
        html.append("</tr>");
    }
}
