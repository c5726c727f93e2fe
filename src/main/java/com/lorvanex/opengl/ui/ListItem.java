/*
 * Mutable IListItem that holds a name and an id. setParameters throws on a null name, while
 * setName and setId assign without any checks.
 */
package com.lorvanex.opengl.ui;

public class ListItem implements IListItem
{
  private String name_;
  private int    id_;
  
  public void setParameters(String name, int id)throws Exception
  {
	  if(name==null)
	  {
		  throw new Exception ("cannot be null.");
	  }
	  name_=name;
	  id_=id;

  }
  
  public ListItem()
  {
	  
  }
  
  public String getName()
  {
	  return name_;
  }
  public void setName(String name)
  {
	  name_=name;
  }

  public int getId()
  {
	  return id_;
  }
  public void setId(int id)
  {
	 id_=id;
  }
}
