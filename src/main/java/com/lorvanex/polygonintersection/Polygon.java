package com.lorvanex.polygonintersection;

import com.lorvanex.j2se.Vector;

/**
 * A 2D polygon given by its points in order; its edges and centre follow from the points.
 */
public class Polygon {
    private final Vector points_ = new Vector();
    private final Vector edges_ = new Vector();
    private final Vector2D center_ = new Vector2D();
    private Vector3D normal_;

    /**
     * The points, in order; callers add to this list directly.
     */
    public Vector Points() {
        return points_;
    }

    /**
     * The edges, point i to point i+1, the last one closing back to the first.
     */
    public Vector Edges() {
        edges_.removeAllElements();
        for (int i = 0, size = points_.size(); i < size; i++) {
            Vector2D from = (Vector2D) points_.get(i);
            Vector2D to = (Vector2D) points_.get((i + 1) % size);
            edges_.add(new Vector2D(to.X - from.X, to.Y - from.Y));
        }
        return edges_;
    }

    /**
     * The mean of the points.
     */
    public Vector2D Center() {
        double x = 0, y = 0;
        int size = points_.size();
        for (int i = 0; i < size; i++) {
            Vector2D point = (Vector2D) points_.get(i);
            x += point.X;
            y += point.Y;
        }
        center_.X = size == 0 ? 0 : x / size;
        center_.Y = size == 0 ? 0 : y / size;
        return center_;
    }

    public void setNormal(Vector3D normal) {
        normal_ = normal;
    }
}
