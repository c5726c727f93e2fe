package com.lorvanex.polygonintersection.fastcollision;

/** Marker interface for polygons. */
public interface IPolygon
{
}
