/*
 * Describes a game level as an ordered table of command rows, each a GameAnimation command
 * constant followed by a GameAnimation time constant, and attaches it to a GameAnimation of its
 * own. getGameLevel is the only way in: it builds the instance once and reuses it after that. All
 * the wiring between the level, its animation object and the table happens in the private
 * constructor.
 */
package com.lorvanex.flyingfighter.gamelevels;

import com.lorvanex.flyingfighter.GameAnimation;
import com.lorvanex.flyingfighter.GameLevel;

public class GameLevel6 extends GameLevel
{
        /**
         * The single instance; null until getGameLevel builds one without an exception.
         */
        private static GameLevel6 gameLevel_;
        /**
         * Sixteen rows in listed order. They are stored by reference in the GameAnimation, so both
         * objects point at this one array.
         */
        private Object [][] commands_ = new Object [][]
        {
                // no plants                
                { GameAnimation.CM_TURN_OFF_PLANTS, GameAnimation.ZERO_SECONDS },
                // a series of jet fighers oriented in a straight line
                { GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.ONE_SECONDS },
                { GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.TWO_SECONDS },
                { GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.THREE_SECONDS },
                // rest
                { GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.THREE_SECONDS },
                { GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.THREE_SECONDS },
                { GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER, GameAnimation.THREE_SECONDS },
                // another series of jet fighers in a different orientation
                { GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER_FLIGHT_1, GameAnimation.THREE_SECONDS },
                { GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER_FLIGHT_1, GameAnimation.THREE_SECONDS },
                { GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER_FLIGHT_1, GameAnimation.THREE_SECONDS },
                // squadrons of jet fighters in a straight line
                { GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER_SQUADRON_1, GameAnimation.THREE_SECONDS },
                { GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER_SQUADRON_1, GameAnimation.THREE_SECONDS },
                { GameAnimation.CM_STRAIGHT_LINE_JET_FIGHTER_SQUADRON_1, GameAnimation.THREE_SECONDS },
                // plants on, then off again                
                { GameAnimation.CM_TURN_ON_PLANTS, GameAnimation.THREE_SECONDS },
                { GameAnimation.CM_TURN_OFF_PLANTS, GameAnimation.TEN_SECONDS }, 
                // boss level
                { GameAnimation.CM_LEVEL_BOSS, GameAnimation.TWO_SECONDS }
        };

        /**
         * Private so that only getGameLevel can create the level. commands_ is filled by its
         * initializer before this body runs, so it is never null at the hand-over.
         */
        private GameLevel6() throws Exception
        {
            // setup the corresponding object for this level
            this.gameAnimation_ = new GameAnimation();
            // setup the level commands
            this.gameAnimation_.commands_ = commands_;
        }
        
        public static final GameLevel6 getGameLevel() throws Exception
        {
            // A failed construction leaves gameLevel_ null, so a later call tries again.
            if ( null == gameLevel_)
            {
                gameLevel_ = new GameLevel6();
            }
            // Later calls skip construction and return the stored object with its existing
            // GameAnimation.
            return gameLevel_;
        }
}
