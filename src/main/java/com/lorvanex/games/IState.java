package com.lorvanex.games;

/* IState.java
   
   Interface for a game state.
   
 */
public interface IState
{
	/**
	 * Next, previous and children links let states form a chain or tree.
	 */
	public abstract IState getNextState() throws Exception;             // return the next state, null if no next.
	public abstract IState getPreviousState() throws Exception;         // return the previous state.
	public abstract int       getStateId() throws Exception;        // return the id of the current state.
	public abstract IState[] getChildren() throws Exception;            // array of children states.
}
