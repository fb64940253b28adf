/*
 * A lambda typed as c records the three arguments passed through a, and the test checks that they
 * arrive in order, with 41 coming back as 42 after the lambda adds one.
 */
package com.intellij.a.g;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import com.intellij.a.c.h;
import org.junit.jupiter.api.Test;

class ListenerTest {
   @Test
   void lambdaListenerReceivesConnectionAndMessage () {
      List<Object> got = new ArrayList<>();
      c listener = (connection, message, timestamp) -> { got.add(connection); got.add(message); got.add(timestamp + 1); };
      h connection = new h();
      com.intellij.a.a.h message = new com.intellij.a.a.h();
      listener.a(connection, message, 41L);
      assertEquals(List.of(connection, message, 42L), got);
   }
}
