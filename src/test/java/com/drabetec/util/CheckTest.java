package com.drabetec.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The first screen's input rules (MainActivity.validate). */
public class CheckTest {

    @Test
    public void namesAreChineseWithOptionalMiddleDots() {
        assertTrue(Check.isPersonName("张三"));
        assertTrue(Check.isPersonName("阿依古丽·买买提"));
        assertFalse(Check.isPersonName("张"));
        assertFalse(Check.isPersonName("Zhang San"));
        assertFalse(Check.isPersonName("张三1"));
        assertFalse(Check.isPersonName("·张三"));
        assertTrue(Check.IsStringNULL("  "));
        assertFalse(Check.IsStringNULL("张三"));
    }

    @Test
    public void idNumbersNeedRealBirthDateAndCheckCharacter() {
        assertTrue(Check.isPersonNO("11010519491231002X"));
        assertTrue(Check.isPersonNO("11010519491231002x"));
        assertTrue(Check.isPersonNO("110105491231002"));
        assertFalse(Check.isPersonNO("110105194912310021"));   // wrong check character
        assertFalse(Check.isPersonNO("110105199902300023"));   // 30 February
        assertFalse(Check.isPersonNO("110105299912310020"));   // born in the future
        assertFalse(Check.isPersonNO("1101051949123100"));
    }
}
