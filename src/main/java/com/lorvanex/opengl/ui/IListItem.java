/*
 * Read-only contract for a list entry that exposes a name and an id.
 */
package com.lorvanex.opengl.ui;

public interface IListItem 
{
   public String getName() throws Exception ;
   public int getId() throws Exception ;
}
