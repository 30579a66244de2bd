// A small stand-in for the paywall API server, for the example app and the tests; the vendor's
// server can't be had. Node.js 20, no packages. State lives in memory and is lost on exit.
//
//   node stubs/api-server.js [port=8089] [data=stubs/api-data.json]
//
// It listens on 127.0.0.1 under the client's base path /api/v3 and serves the six endpoints that
// app.api.AccessApi calls. The widget for a page is chosen from the data file: the first rule whose
// "type" (page type) and "context" (one of the page's contexts) match; a rule with a "meter" counts
// the reader's pages (by "rid", else by the ptag cookie) and gives meter.widget for the first
// meter.free pages, then meter.then. Each handled request prints one line.
'use strict';
const http = require('http');
const fs = require('fs');
const path = require('path');

const BASE = '/api/v3';
const port = Number(process.argv[2] || 8089);
const data = JSON.parse(fs.readFileSync(process.argv[3] || path.join(__dirname, 'api-data.json'), 'utf8'));

const EMAIL = /^[^\s@]+@[^\s@]+\.[^\s@]+$/;
const readers = new Map();   // reader key -> {ptag, meters: {name: pages read}, released}
const hits = new Map();      // hit id -> {reader, type, context, widget, form, question, newsletterId, passId}
const events = [];           // recorded tracking events
const answers = [];          // recorded question answers
const submissions = [];      // accepted form submissions
const registrations = new Map(); // newsletter or pass id -> Set of emails
let hitCounter = 0;
let ptagCounter = 0;

// The client sends the context as a JSON array on load, and as a list's text ("[a, b]") elsewhere.
function contextList(value) {
  if (Array.isArray(value)) return value.map(String).filter(Boolean);
  if (typeof value !== 'string') return [];
  return value.replace(/^\[|\]$/g, '').split(',').map((s) => s.trim()).filter(Boolean);
}

function cookie(req, name) {
  const found = (req.headers.cookie || '').split(';').map((c) => c.trim().split('='))
    .find(([key]) => key === name);
  return found ? decodeURIComponent(found.slice(1).join('=')) : null;
}

// The reader is the app's reader id when it sends one, else the ptag cookie, else a new reader.
function reader(req, rid, create) {
  const key = rid ? `rid:${rid}` : (cookie(req, 'ptag') ? `ptag:${cookie(req, 'ptag')}` : null);
  if (key && readers.has(key)) return { key, state: readers.get(key) };
  if (!create) return { key, state: null };
  const ptag = key && key.startsWith('ptag:') ? key.slice(5) : `pt-${Date.now().toString(36)}-${++ptagCounter}`;
  const state = { ptag, meters: {}, released: 0 };
  const newKey = key || `ptag:${ptag}`;
  readers.set(newKey, state);
  return { key: newKey, state };
}

function matchRule(type, contexts) {
  return data.rules.find((r) => (!r.type || r.type === type) && (!r.context || contexts.includes(r.context)));
}

// All form-field blocks of an advanced block tree (cols, rows, foldables), in order.
function fieldBlocks(blocks) {
  const out = [];
  for (const b of blocks || []) {
    if (/-field$/.test(b.type)) out.push(b);
    out.push(...fieldBlocks(b.content instanceof Array ? b.content : []), ...fieldBlocks(b.cols),
      ...fieldBlocks(b.seeMore), ...fieldBlocks(b.seeLess));
  }
  return out;
}

function loadPaywall(req, body, res) {
  const type = String(body.type || 'page');
  const contexts = contextList(body.context);
  const rid = body.rid || '';
  const { key, state } = reader(req, rid, true);
  const rule = matchRule(type, contexts) || {};
  let widgetName = rule.widget;
  let consumed = 0;
  let remaining = 0;
  if (rule.meter) {
    const m = rule.meter;
    const read = (state.meters[m.name] || 0) + 1;
    state.meters[m.name] = read;
    consumed = Math.min(read, m.free);
    remaining = Math.max(m.free - read, 0);
    widgetName = read <= m.free ? m.widget : m.then;
  }
  const original = data.widgets[widgetName] || data.widgets.restriction;
  const forced = body.forcedWidget && data.widgets[body.forcedWidget] ? body.forcedWidget : null;
  const name = forced || widgetName || 'restriction';
  const w = data.widgets[name] || data.widgets.restriction;
  const d = data.defaults;
  const styles = { ...d.styles, ...(w.styles || {}) };
  const form = w.form || (styles.advanced ? { fields: fieldBlocks(styles.advanced.content) } : null);
  const config = { ...d.config, ...(w.config || {}) };
  const hit = String(++hitCounter);
  hits.set(hit, { reader: key, type, contexts, widget: name, actionName: w.actionName, form, question: w.question || null,
    newsletterId: w.newsletterId || config.newsletter_id, passId: w.passId || config.pass_id });
  const response = {
    hit, journey: rule.journey || null, segment: body.customSegment || 'all-readers',
    context: contexts.find((c) => c === rule.context) || contexts[0] || type,
    contextType: rule.contextType || 'page', contextValue: rule.contextValue || type,
    hasLogo: false, action: w.action, originalAction: original.action, actionName: w.actionName,
    newsletterName: w.action === 'newsletter' ? config.newsletter_name : null,
    newsletterId: w.newsletterId || null, passId: w.passId || null, question: w.question || null, form,
    resetAfter: rule.resetAfter || null, consumed, remaining,
    config, texts: { ...d.texts, ...(w.texts || {}) }, styles, pTag: state.ptag,
  };
  res.setHeader('ptag', state.ptag);
  res.setHeader('Set-Cookie', `ptag=${encodeURIComponent(state.ptag)}; Path=/; HttpOnly`);
  log(`type=${type} context=${contexts.join(',')} rid=${rid} forcedWidget=${body.forcedWidget || ''}` +
    ` -> hit=${hit} widget=${name} action=${w.action} consumed=${consumed} remaining=${remaining} ptag=${state.ptag}`);
  return response;
}

function reloadPaywall(req, body) {
  const { state } = reader(req, body.rid, false);
  if (state) state.released++;
  log(`type=${body.type} context=${contextList(body.context).join(',')} rid=${body.rid || ''}` +
    ` released=${state ? state.released : 'unknown reader'}`);
  return { success: Boolean(state) };
}

function trackEvent(req, body) {
  const ok = Boolean(body.action);
  if (ok) events.push({ ...body, at: new Date().toISOString() });
  log(`action=${body.action} button=${body.button} widget=${body.widget} hit=${body.hit} rid=${body.rid || ''}` +
    ` type=${body.type} context=${contextList(body.context).join(',')} userIsPremium=${body.userIsPremium}` +
    ` (${events.length} events)`);
  return { success: ok };
}

function answerQuestion(req, body, id) {
  const served = hits.get(String(body.hit));
  const question = served && served.question && served.question.id === id ? served.question
    : Object.values(data.widgets).map((w) => w.question).find((q) => q && q.id === id);
  const ok = Boolean(question && question.answers.includes(body.answer));
  if (ok) answers.push({ question: id, answer: body.answer, hit: body.hit, rid: body.rid, pageType: body.pageType });
  const tally = answers.filter((a) => a.question === id && a.answer === body.answer).length;
  log(`question=${id} answer=${JSON.stringify(body.answer)} hit=${body.hit} rid=${body.rid || ''}` +
    ` pageType=${body.pageType} -> ${ok ? `recorded (${tally} for this answer)` : 'rejected'}`);
  return { success: ok };
}

function submitForm(req, body) {
  const fields = body.fields && typeof body.fields === 'object' ? body.fields : {};
  const served = hits.get(String(body.hit)) ||
    [...hits.values()].reverse().find((h) => h.form && h.actionName === body.actionName);
  const errors = [];
  if (!served || !served.form) {
    errors.push({ fieldKey: 'form', emailExists: false, message: 'No form was served for this hit' });
  } else {
    for (const f of served.form.fields) {
      const value = fields[f.fieldKey];
      const empty = value === undefined || value === null || value === false || String(value).trim() === '';
      if (f.fieldRequired && empty) {
        errors.push({ fieldKey: f.fieldKey, emailExists: false, message: 'This field is required' });
      } else if (!empty && (f.type === 'email-field' || f.fieldType === 'email') && !EMAIL.test(String(value))) {
        errors.push({ fieldKey: f.fieldKey, emailExists: false, message: 'Invalid email address' });
      } else if (!empty && f.fieldOptions && !f.fieldOptions.some((o) => o.value === value)) {
        errors.push({ fieldKey: f.fieldKey, emailExists: false, message: 'Not one of the options' });
      }
    }
  }
  if (!errors.length) submissions.push({ hit: body.hit, rid: body.rid, actionName: body.actionName, fields });
  log(`hit=${body.hit} rid=${body.rid || ''} actionName=${body.actionName} journey=${body.journey || ''}` +
    ` fields=${JSON.stringify(fields)} -> ${errors.length ? `errors ${errors.map((e) => e.fieldKey).join(',')}` : 'sent'}`);
  return errors.length ? { sent: false, errors: { fields: errors } } : { sent: true };
}

function registerNewsletter(req, body) {
  const served = hits.get(String(body.hit));
  const listId = body.newsletterId || body.passId || (served && (served.widget === 'pass' ? served.passId : served.newsletterId))
    || data.defaults.config.newsletter_id;
  const email = String(body.email || '').trim().toLowerCase();
  const list = registrations.get(listId) || new Set();
  registrations.set(listId, list);
  let error = null;
  if (!EMAIL.test(email)) error = { fieldKey: 'email', emailExists: false, message: 'Invalid email address' };
  else if (list.has(email)) error = { fieldKey: 'email', emailExists: true, message: 'This email is already registered' };
  else list.add(email);
  log(`email=${body.email} list=${listId} hit=${body.hit || ''} rid=${body.rid || ''}` +
    ` -> ${error ? error.message : `registered (${list.size} on the list)`}`);
  return error ? { registered: false, errors: { fields: [error] } } : { registered: true };
}

let current = '';
function log(details) {
  console.log(`${current} ${details}`);
}

const server = http.createServer((req, res) => {
  let raw = '';
  req.on('data', (chunk) => { raw += chunk; });
  req.on('end', () => {
    const url = new URL(req.url, 'http://127.0.0.1');
    const route = url.pathname.startsWith(BASE) ? url.pathname.slice(BASE.length) : null;
    current = `${req.method} ${url.pathname}`;
    const send = (status, obj) => {
      res.writeHead(status, { 'Content-Type': 'application/json; charset=utf-8' });
      res.end(JSON.stringify(obj));
    };
    let body;
    try {
      body = raw ? JSON.parse(raw) : {};
    } catch (e) {
      log(`invalid JSON body: ${e.message}`);
      return send(400, { error: 'invalid JSON body' });
    }
    const question = route && route.match(/^\/access\/question\/([^/]+)\/answer$/);
    if (req.method === 'POST' && route === '/access/paywall') return send(200, loadPaywall(req, body, res));
    if (req.method === 'PUT' && route === '/access/paywall') return send(200, reloadPaywall(req, body));
    if (req.method === 'POST' && route === '/access/event') return send(200, trackEvent(req, body));
    if (req.method === 'POST' && question) return send(200, answerQuestion(req, body, decodeURIComponent(question[1])));
    if (req.method === 'POST' && route === '/access/form/submit') return send(200, submitForm(req, body));
    if (req.method === 'POST' && route === '/access/newsletter/register') return send(200, registerNewsletter(req, body));
    log('-> 404 not found');
    return send(404, { error: 'not found' });
  });
});

server.listen(port, '127.0.0.1', () => {
  console.log(`paywall API stand-in on http://127.0.0.1:${port}${BASE}`);
});
