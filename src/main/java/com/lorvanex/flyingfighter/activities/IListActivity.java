/*
 * Marker interface with no members, implemented by GridActivity.
 */
package com.lorvanex.flyingfighter.activities;

public interface IListActivity
{

}
