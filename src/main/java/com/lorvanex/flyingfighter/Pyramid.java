/*
 * Editor box that carries an extra level count and appends it, after the parent's fields, as one
 * more comma-separated value.
 */
package com.lorvanex.flyingfighter;

public class Pyramid extends EditorBox
{
    private int numberLevels_;
    
    public Pyramid(){
    	
    }
    
    public Pyramid(int id){
    	super(id);
    }
    
    public int getNumberLevels(){
    	return numberLevels_;
    }
    public void setNumberLevels(int value){
    	this.numberLevels_ = value;
    }
    
    @Override
    public void getDelimitedData(StringBuffer buffer) throws Exception {
    	// Parent fields come first and the level count last, so it is the final field; a count
    	// that was never set is written as 0.
    	super.getDelimitedData(buffer);
		buffer.append(",");
    	buffer.append(getNumberLevels());
    }
}
