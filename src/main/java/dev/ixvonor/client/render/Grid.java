/*
 * Holds a reusable lattice of (rows+1) x (cols+1) vertices in parallel float arrays, indexed
 * row-major through idx. Callers call reset first, then fill each vertex with pos, uv and color,
 * and may call computeNormals once positions are set. emit then sorts the rows x cols cells by
 * squared camera distance and writes each cell as four vertices, farthest first. The arrays and
 * the sort buffers only ever grow, so one instance can serve frames of different sizes without
 * reallocating.
 */
package dev.ixvonor.client.render;

import java.util.Arrays;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_287;

import org.joml.Matrix4f;

/**
 * A reusable (rows+1) x (cols+1) vertex grid with positions, UVs, colours and normals, emitted as
 * quads sorted back-to-front.
 */
@Environment(EnvType.CLIENT)
final class Grid {
    /**
     * Cell counts, not vertex counts; for example rows 4 and cols 8 give 32 quads over 45
     * vertices.
     */
    int rows;
    int cols;
    /**
     * One slot per vertex in every array, addressed by idx; they start empty, so the first reset
     * allocates them.
     */
    float[] x = new float[0];
    float[] y = new float[0];
    float[] z = new float[0];
    float[] u = new float[0];
    float[] v = new float[0];
    float[] r = new float[0];
    float[] g = new float[0];
    float[] b = new float[0];
    float[] a = new float[0];
    float[] nx = new float[0];
    float[] ny = new float[0];
    float[] nz = new float[0];

    /**
     * Must run before any pos, uv or color call, since idx depends on cols; arrays are replaced
     * only when too small and are never cleared, so every vertex of the new size must be written
     * again before emit.
     */
    void reset(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
        int n = (rows + 1) * (cols + 1);
        if (x.length < n) {
            x = new float[n]; y = new float[n]; z = new float[n];
            u = new float[n]; v = new float[n];
            r = new float[n]; g = new float[n]; b = new float[n]; a = new float[n];
            nx = new float[n]; ny = new float[n]; nz = new float[n];
        }
    }

    /**
     * Row-major with a stride of cols + 1; with cols 8, vertex (2, 3) is 2 * 9 + 3 = 21.
     */
    int idx(int i, int j) {
        return i * (cols + 1) + j;
    }

    void pos(int i, int j, float px, float py, float pz) {
        int k = idx(i, j);
        x[k] = px; y[k] = py; z[k] = pz;
    }

    void uv(int i, int j, float pu, float pv) {
        int k = idx(i, j);
        u[k] = pu; v[k] = pv;
    }

    void color(int i, int j, float pr, float pg, float pb, float pa) {
        int k = idx(i, j);
        r[k] = pr; g[k] = pg; b[k] = pb; a[k] = pa;
    }

    /**
     * Unit normals by finite differences across neighbours; columns optionally wrap for a
     * cylinder.
     */
    void computeNormals(boolean wrapColumns) {
        for (int i = 0; i <= rows; i++) {
            for (int j = 0; j <= cols; j++) {
                // Rows are clamped at the first and last row, so the edges use a one-sided
                // difference instead of reading outside the grid.
                int i0 = Math.max(i - 1, 0);
                int i1 = Math.min(i + 1, rows);
                int j0 = j - 1;
                int j1 = j + 1;
                if (wrapColumns) {
                    // When wrapping, column cols holds the same vertices as column 0, so the
                    // neighbour across the seam is cols - 1 on the left and 1 on the right; using
                    // cols or 0 would give a zero difference.
                    if (j0 < 0) j0 = cols - 1;
                    if (j1 > cols) j1 = 1; // skip the duplicated seam column
                } else {
                    j0 = Math.max(j0, 0);
                    j1 = Math.min(j1, cols);
                }
                // a0/a1 are the row neighbours and b0/b1 the column neighbours; the normal is
                // their cross product.
                int a0 = idx(i0, j), a1 = idx(i1, j), b0 = idx(i, j0), b1 = idx(i, j1);
                // dPos = (a1 - a0) x (b1 - b0)
                float ux = x[a1] - x[a0], uy = y[a1] - y[a0], uz = z[a1] - z[a0];
                float wx = x[b1] - x[b0], wy = y[b1] - y[b0], wz = z[b1] - z[b0];
                float cx = uy * wz - uz * wy;
                float cy = uz * wx - ux * wz;
                float cz = ux * wy - uy * wx;
                float len = (float) Math.sqrt(cx * cx + cy * cy + cz * cz);
                int k = idx(i, j);
                // A near-zero cross product, as where a row collapses to one point, falls back to
                // straight up (0, 1, 0) instead of dividing by almost nothing.
                if (len < 1e-6F) {
                    nx[k] = 0; ny[k] = 1; nz[k] = 0;
                } else {
                    nx[k] = cx / len; ny[k] = cy / len; nz[k] = cz / len;
                }
            }
        }
    }

    /** Per-quad sort keys (squared camera distance) and draw order, reused between frames. */
    private float[] quadKey = new float[0];
    /**
     * Boxed because Arrays.sort with a comparator needs an object array.
     */
    private Integer[] quadOrder = new Integer[0];

    /** Emits the grid's quads sorted back-to-front from the camera. */
    void emit(class_287 buf, Matrix4f m, float camX, float camY, float camZ) {
        // Both buffers grow only, so slots past rows * cols may hold old entries; the sort below
        // is limited to the first quads entries.
        int quads = rows * cols;
        if (quadKey.length < quads) {
            quadKey = new float[quads];
            quadOrder = new Integer[quads];
        }
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                int q = i * cols + j;
                int a0 = idx(i, j);
                // The midpoint of the diagonal corners (i, j) and (i+1, j+1) stands in for the
                // quad centre when computing its distance key.
                int a1 = idx(i + 1, j + 1);
                float dx = (x[a0] + x[a1]) * 0.5F - camX;
                float dy = (y[a0] + y[a1]) * 0.5F - camY;
                float dz = (z[a0] + z[a1]) * 0.5F - camZ;
                quadKey[q] = dx * dx + dy * dy + dz * dz;
                quadOrder[q] = q;
            }
        }
        float[] key = quadKey;
        // The comparator is reversed (key[qb] before key[qa]), so larger distances come first and
        // nearer quads are written over farther ones.
        Arrays.sort(quadOrder, 0, quads, (qa, qb) -> Float.compare(key[qb], key[qa]));
        for (int n = 0; n < quads; n++) {
            int q = quadOrder[n];
            // Turns the flat quad number back into its cell, the inverse of q = i * cols + j.
            int i = q / cols;
            int j = q % cols;
            // The corners go (i,j), (i+1,j), (i+1,j+1), (i,j+1), walking once around the cell.
            put(buf, m, idx(i, j));
            put(buf, m, idx(i + 1, j));
            put(buf, m, idx(i + 1, j + 1));
            put(buf, m, idx(i, j + 1));
        }
    }

    private void put(class_287 buf, Matrix4f m, int k) {
        // Writes position, UV and colour for one vertex; colour channels are capped at 1, but
        // values below 0 pass through.
        buf.method_22918(m, x[k], y[k], z[k])
                .method_22913(u[k], v[k])
                .method_22915(Math.min(r[k], 1F), Math.min(g[k], 1F), Math.min(b[k], 1F), Math.min(a[k], 1F));
    }
}
